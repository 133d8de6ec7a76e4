/*
 * Shows a list of TaskOverdueObject items as rows inflated from task_overdue_recyclerview_items.
 * RecyclerView calls onCreateViewHolder when it needs a new row; the ViewHolder looks up the row's
 * views once, and onBindViewHolder fills them from the item at the given position. Recycled rows
 * are therefore refilled without new lookups. The list is kept by reference and getItemCount reads
 * its size on every call, so whoever changes the list must notify the adapter for the rows to
 * follow.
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

public class TaskOverdueRecyclerViewAdapter extends RecyclerView.Adapter<TaskOverdueRecyclerViewAdapter.ViewHolder> {
    List<TaskOverdueObject> taskOverdueObject;
    Context context;
    private LayoutInflater inflater;

    /**
     * Stores the given list itself rather than a copy; the context is kept for Picasso image loads
     * during binding.
     */
    public TaskOverdueRecyclerViewAdapter(List<TaskOverdueObject> taskOverdueObject, Context context){
        this.taskOverdueObject = taskOverdueObject;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public TaskOverdueRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, because RecyclerView adds the
        // row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_overdue_recyclerview_items, parent, false);
        TaskOverdueRecyclerViewAdapter.ViewHolder viewHolder = new TaskOverdueRecyclerViewAdapter.ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TaskOverdueRecyclerViewAdapter.ViewHolder holder, int position) {


        // The position supplied by RecyclerView lies in 0 to getItemCount() minus one, which is
        // the list's size range.
        TaskOverdueObject taskOverdueObject1 = taskOverdueObject.get(position);

        // The first four values go through String.valueOf before setText, so they are converted to
        // text whatever type the getters return.
        holder.mIdTextView.setText(String.valueOf(taskOverdueObject1.getMId()));
        holder.propertyIdTextView.setText(String.valueOf(taskOverdueObject1.getPropertyId()));
        holder.siteIdTextView.setText(String.valueOf(taskOverdueObject1.getSiteId()));
        holder.departmentIdTextView.setText(String.valueOf(taskOverdueObject1.getDepartmentId()));
        holder.assetNameTextView.setText(taskOverdueObject1.getAssetName());
        holder.descriptionTextView.setText(taskOverdueObject1.getDescription());
        holder.vendorTextView.setText(taskOverdueObject1.getVendor());
        holder.typeTextView.setText(taskOverdueObject1.getType());
        holder.hrTextView.setText(taskOverdueObject1.getHr());
        holder.startTimeTextView.setText(taskOverdueObject1.getStartTime());
        holder.endTimeTextView.setText(taskOverdueObject1.getEndTime());
        // Picasso loads the stored photo location in the background, turns the image 90 degrees
        // and places it in the thumbnail view; binding a recycled row to a new item replaces any
        // load still pending for that view.
        Picasso.with(context).load(taskOverdueObject1.getIncidentPhoto()).rotate(90).into(holder.incidentPhoto);

    }

    @Override
    public int getItemCount() {
        return taskOverdueObject.size();
    }


    /**
     * Caches the row's views so each id lookup happens once per row, not on every bind.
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
