/*
 * Binds PropertyListObject items to rows built from the propertylist_recyclerview_items layout,
 * filling six text views and loading each row's photo with Picasso. It reads the list it was given
 * at bind time, so the item count always equals that list's current size. The stored context is
 * used only for Picasso. Each ViewHolder looks up its views once, and onBindViewHolder only sets
 * values on them.
 */
package tz.go.cres;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class PropertyListRecyclerAdapter extends RecyclerView.Adapter<PropertyListRecyclerAdapter.ViewHolder> {

    public String id;
    private Context context;
    List<PropertyListObject> propertyListObject;

    /**
     * Keeps the caller's list reference rather than building its own, so later changes to that
     * list show after a refresh.
     */
    public PropertyListRecyclerAdapter(List<PropertyListObject> propertyListObject, Context context) {
        this.propertyListObject = propertyListObject;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false for attachToRoot leaves adding the row to RecyclerView while still
        // applying the parent's layout parameters.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.propertylist_recyclerview_items, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        PropertyListObject propertyListObject1 = propertyListObject.get(position);


        // Name, region and district go through String.valueOf, so a null shows as the text "null".
        // Category, status and created are passed to setText as they are.
        holder.propertyNameTextView.setText(String.valueOf(propertyListObject1.getPropertyName()));
        holder.regionTextView.setText(String.valueOf(propertyListObject1.getRegion()));
        holder.districtTextView.setText(String.valueOf(propertyListObject1.getDistrict()));
        holder.categoryTextView.setText(propertyListObject1.getCategory());
        holder.propertyStatusTextView.setText(propertyListObject1.getPropertyStatus());
        holder.createdTextView.setText(propertyListObject1.getCreated());
        // Picasso fetches the photo off the main thread and sets it when ready. Binding a recycled
        // row to a new position starts a new request for the same ImageView.
        Picasso.with(this.context).load(propertyListObject1.getPropertyPhoto()).into(holder.propertyPhoto);

    }

    @Override
    public int getItemCount() {
        return propertyListObject.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        public TextView propertyNameTextView;
        public TextView regionTextView;
        public TextView districtTextView;
        public TextView categoryTextView;
        public TextView propertyStatusTextView;
        public TextView createdTextView;
        public ImageView propertyPhoto;

        public RecyclerView recyclerView;

        /**
         * Caches the row's views when it is inflated, so binding never searches the view tree
         * again.
         */
        public ViewHolder(View itemView){
            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView1);
            propertyNameTextView = (TextView) itemView.findViewById(R.id.propertyName);
            regionTextView = (TextView) itemView.findViewById(R.id.region);
            districtTextView = (TextView) itemView.findViewById(R.id.district);
            categoryTextView = (TextView) itemView.findViewById(R.id.category);
            propertyStatusTextView = (TextView) itemView.findViewById(R.id.propertyStatus);
            createdTextView = (TextView) itemView.findViewById(R.id.created);
            propertyPhoto = (ImageView) itemView.findViewById(R.id.propertyPhoto);

        }

    }
}
