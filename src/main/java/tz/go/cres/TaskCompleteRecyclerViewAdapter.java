/*
 * Binds a list of TaskCompleteObject items to rows of the task_complete_recyclerview_items layout,
 * one row per list element. onCreateViewHolder inflates a row, and ViewHolder looks up its child
 * views once. onBindViewHolder then copies the item at the given position into those views and
 * loads its photo with Picasso. The adapter keeps the caller's list reference, so getItemCount
 * follows that list's current size.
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

public class TaskCompleteRecyclerViewAdapter extends RecyclerView.Adapter<TaskCompleteRecyclerViewAdapter.ViewHolder> {
    private LayoutInflater inflater;
    Context context;
    List<TaskCompleteObject> taskCompleteObject;
    /**
     * The context passed here is the one Picasso uses in onBindViewHolder. The inflater built from
     * it is not used for rows, which are inflated from the parent's context.
     */
    public  TaskCompleteRecyclerViewAdapter (List<TaskCompleteObject> taskCompleteObject,Context context) {
        this.taskCompleteObject = taskCompleteObject;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public TaskCompleteRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout file
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.task_complete_recyclerview_items, parent, false);

        // Holders are reused as rows scroll, so the view lookups in ViewHolder run once per
        // holder, not once per bind.
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TaskCompleteRecyclerViewAdapter.ViewHolder holder, int position) {
        // RecyclerView passes a position from 0 up to getItemCount() minus one, so the get stays
        // inside the list.
        TaskCompleteObject taskCompleteObject1 =  taskCompleteObject.get(position);

        // The id-like values go through String.valueOf so that setText receives text rather than a
        // number it could take as a resource id.
        holder.mIdTextView.setText(String.valueOf(taskCompleteObject1.getMId()));
        holder.propertyIdTextView.setText(String.valueOf(taskCompleteObject1.getPropertyId()));
        holder.siteIdTextView.setText(String.valueOf(taskCompleteObject1.getSiteId()));
        holder.departmentIdTextView.setText(String.valueOf(taskCompleteObject1.getDepartmentId()));
        holder.assetNameTextView.setText(taskCompleteObject1.getAssetName());
        holder.descriptionTextView.setText(taskCompleteObject1.getDescription());
        holder.vendorTextView.setText(taskCompleteObject1.getVendor());
        holder.typeTextView.setText(taskCompleteObject1.getType());
        holder.hrTextView.setText(taskCompleteObject1.getHr());
        holder.startTimeTextView.setText(taskCompleteObject1.getStartTime());
        holder.endTimeTextView.setText(taskCompleteObject1.getEndTime());
        holder.statusTextView.setText(taskCompleteObject1.getStatus());
        // Picasso fetches the image from the photo string in the background, rotates it by 90
        // degrees and sets it into the thumbnail view. Every photo gets this rotation whatever its
        // own orientation.
        Picasso.with(context).load(taskCompleteObject1.getIncidentPhoto()).rotate(90).into(holder.incidentPhoto);
    }

    @Override
    public int getItemCount() {
        return taskCompleteObject.size();
    }

    /**
     * Holds one row's views, found by id when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable for any view that will be set
        //  as you render a row
        public TextView mIdTextView;
        public TextView propertyIdTextView;
        public TextView siteIdTextView;
        public TextView departmentIdTextView;
        public TextView assetNameTextView;
        public TextView descriptionTextView;
        public TextView vendorTextView;
        public TextView typeTextView;
        public TextView hrTextView;
        public TextView startTimeTextView;
        public TextView endTimeTextView;
        public ImageView incidentPhoto;
        public TextView statusTextView;

        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            //  to access the context from any ViewHolder instance.
            super(itemView);

            mIdTextView = (TextView) itemView.findViewById(R.id.mId);
            propertyIdTextView = (TextView) itemView.findViewById(R.id.propertyId);
            siteIdTextView = (TextView) itemView.findViewById(R.id.siteId);
            departmentIdTextView = (TextView) itemView.findViewById(R.id.departmentId);
            assetNameTextView = (TextView) itemView.findViewById(R.id.assetName);
            descriptionTextView = (TextView) itemView.findViewById(R.id.description);
            // The vendor text goes to the view with id vendorname, and the photo to the one with
            // id thumbnail.
            vendorTextView = (TextView) itemView.findViewById(R.id.vendorname);
            typeTextView = (TextView) itemView.findViewById(R.id.type);
            hrTextView = (TextView) itemView.findViewById(R.id.hr);
            startTimeTextView = (TextView) itemView.findViewById(R.id.start_time);
            endTimeTextView = (TextView) itemView.findViewById(R.id.end_time);
            incidentPhoto = (ImageView) itemView.findViewById(R.id.thumbnail);
            statusTextView = (TextView) itemView.findViewById(R.id.status);

        }
    }
}
