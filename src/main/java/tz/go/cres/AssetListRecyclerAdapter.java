/*
 * Binds each AssetListObject of the list it was given to one row inflated from
 * assetlist_recyclerview_items, copying the text fields into TextViews and loading the photo
 * address into an ImageView with Picasso. The adapter keeps the caller's list by reference, so
 * both the item count and the row contents follow that list. The nested ViewHolder looks up each
 * row's views once, when the row is created, so that binding a recycled row only has to set
 * values.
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

public class AssetListRecyclerAdapter extends RecyclerView.Adapter<AssetListRecyclerAdapter.ViewHolder> {
    List<AssetListObject>  assetListObject;

    /**
     * Used as the Picasso context when photos are loaded.
     */
    private Context context;
    public  String id;
    public AssetListRecyclerAdapter(List<AssetListObject> getDataAdapter, Context context){

        super();

        this.assetListObject = getDataAdapter;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row root's layout parameters apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.assetlist_recyclerview_items, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder Viewholder, int position) {

       AssetListObject assetListItem = assetListObject.get(position);
        // String.valueOf turns whatever the getter returns into text before it is shown.
        Viewholder.assetTagTextView.setText(String.valueOf(assetListItem.getAssetTag()));
        Viewholder.assetNameTextView.setText(String.valueOf(assetListItem.getAssetName()));
        Viewholder.assetCategoryTextView.setText(String.valueOf(assetListItem.getAssetCategory()));
        Viewholder.locationTextView.setText(String.valueOf(assetListItem.getLocation()));
        Viewholder.siteTextView.setText(assetListItem.getSite());
        Viewholder.departmentTextView.setText(assetListItem.getDepartment());
        Viewholder.manufactureTextView.setText(assetListItem.getManufacture());
        // Picasso loads the image in the background and fills the view later; because rows are
        // reused, a new load into the same ImageView replaces the earlier one.
        Picasso.with(context).load(assetListItem.getAssetPhoto()).into(Viewholder.assetPhoto);
        Viewholder.purchaseCostTextView.setText(assetListItem.getPurchaseCost());
        Viewholder.depreciationClassTextView.setText(assetListItem.getDepreciationClass());





    }

    @Override
    public int getItemCount() {

        // Follows the list's current size, so items appended to the shared list count only once
        // the adapter is told of them.
        return assetListObject.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView  recyclerView;
        public TextView assetTagTextView;
        public TextView assetNameTextView;
        public TextView assetCategoryTextView;
        public TextView locationTextView;
        public TextView siteTextView;
        public TextView departmentTextView;
        public TextView manufactureTextView;
        public TextView purchaseCostTextView;
        public TextView depreciationClassTextView;
        public ImageView assetPhoto;


        /**
         * Every id looked up here must exist in the row layout; a missing one leaves its field
         * null, and binding then throws when it sets that view.
         */
        public ViewHolder(View itemView) {

            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView1);
            assetTagTextView = (TextView) itemView.findViewById(R.id.assetTag) ;
            assetNameTextView = (TextView) itemView.findViewById(R.id.assetName) ;
            assetCategoryTextView = (TextView) itemView.findViewById(R.id.assetCategory) ;
            locationTextView = (TextView) itemView.findViewById(R.id.location) ;
            siteTextView = (TextView) itemView.findViewById(R.id.site) ;
            departmentTextView = (TextView) itemView.findViewById(R.id.department) ;
            manufactureTextView = (TextView) itemView.findViewById(R.id.manufacture) ;
            purchaseCostTextView = (TextView) itemView.findViewById(R.id.purchaseCost) ;
            depreciationClassTextView = (TextView) itemView.findViewById(R.id.depreciationClass) ;
            assetPhoto = (ImageView) itemView.findViewById(R.id.assetPhoto) ;








        }

    }
}
