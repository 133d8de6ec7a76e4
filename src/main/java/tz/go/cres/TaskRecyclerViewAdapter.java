/*
 * Shows a list of TaskObject items as rows built from task_recyclerview_items. onCreateViewHolder
 * inflates a row whose ViewHolder finds its eleven text views and its image view once.
 * onBindViewHolder copies the values of the item at the requested position into them, so a
 * recycled row is simply refilled. The adapter keeps the caller's list and reads its size on every
 * call to getItemCount, so changes to that list show only after the adapter is notified.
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

public class TaskRecyclerViewAdapter extends RecyclerView.Adapter<TaskRecyclerViewAdapter.ViewHolder> {
    List<TaskObject> taskObject;
    Context context;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list as is; the context is what Picasso is given when binding.
     */
    public TaskRecyclerViewAdapter(List<TaskObject> taskObject, Context context) {
        this.taskObject = taskObject;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public TaskRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView itself adds the row to the parent; the
        // parent's context gives the row its styling.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_recyclerview_items, parent, false);
        TaskRecyclerViewAdapter.ViewHolder viewHolder = new TaskRecyclerViewAdapter.ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TaskRecyclerViewAdapter.ViewHolder holder, int position) {


        // Position is always between zero and getItemCount() minus one, as supplied by
        // RecyclerView.
        TaskObject taskObject1 = taskObject.get(position);

        // String.valueOf turns these first four values into text before setText, whatever type
        // their getters return.
        holder.mIdTextView.setText(String.valueOf(taskObject1.getMId()));
        holder.propertyIdTextView.setText(String.valueOf(taskObject1.getPropertyId()));
        holder.siteIdTextView.setText(String.valueOf(taskObject1.getSiteId()));
        holder.departmentIdTextView.setText(String.valueOf(taskObject1.getDepartmentId()));
        holder.assetNameTextView.setText(taskObject1.getAssetName());
        holder.descriptionTextView.setText(taskObject1.getDescription());
        holder.vendorTextView.setText(taskObject1.getVendor());
        holder.typeTextView.setText(taskObject1.getType());
        holder.hrTextView.setText(taskObject1.getHr());
        holder.startTimeTextView.setText(taskObject1.getStartTime());
        holder.endTimeTextView.setText(taskObject1.getEndTime());
        // The photo is fetched in the background, rotated 90 degrees and shown in the thumbnail;
        // rebinding this view to another item replaces any load still pending for it.
        Picasso.with(context).load(taskObject1.getIncidentPhoto()).rotate(90).into(holder.incidentPhoto);

    }

    @Override
    public int getItemCount() {
        return taskObject.size();
    }


    /**
     * Holds the row's views so the id lookups run once per inflated row instead of on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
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

        public ViewHolder(View itemView) {
            super(itemView);
            mIdTextView = (TextView) itemView.findViewById(R.id.mId);
            propertyIdTextView = (TextView) itemView.findViewById(R.id.propertyId);
            siteIdTextView = (TextView) itemView.findViewById(R.id.siteId);
            departmentIdTextView = (TextView) itemView.findViewById(R.id.departmentId);
            assetNameTextView = (TextView) itemView.findViewById(R.id.assetName);
            descriptionTextView = (TextView) itemView.findViewById(R.id.description);
            vendorTextView = (TextView) itemView.findViewById(R.id.vendorname);
            typeTextView = (TextView) itemView.findViewById(R.id.type);
            hrTextView = (TextView) itemView.findViewById(R.id.hr);
            startTimeTextView = (TextView) itemView.findViewById(R.id.start_time);
            endTimeTextView = (TextView) itemView.findViewById(R.id.end_time);
            incidentPhoto = (ImageView) itemView.findViewById(R.id.thumbnail);
        }
    }
}
