/*
 * Binds a list of AuditAddedObject records to rows of the audit_added_items layout for a
 * RecyclerView. Each row shows the name, tag, location, site and department as text and loads the
 * photo with Picasso into the row's image view. The ViewHolder looks up the row's views once, so
 * binding only sets values.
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

public class AuditAddedRecyclerViewAdapter extends RecyclerView.Adapter<AuditAddedRecyclerViewAdapter.ViewHolder> {

    /**
     * The list is kept by reference rather than copied, so whoever supplies it must call the
     * adapter's notify methods after changing it.
     */
    List<AuditAddedObject> auditAddedObject;
    private Context context;

    public AuditAddedRecyclerViewAdapter(List<AuditAddedObject> auditAddedObject, Context context) {
        this.auditAddedObject = auditAddedObject;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout parameters but not attached, because
        // the RecyclerView adds it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_added_items, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AuditAddedObject auditAddedObject1 = auditAddedObject.get(position);
        holder.assetNameTextView.setText(auditAddedObject1.getAssetName());
        holder.assetTagTextView.setText(auditAddedObject1.getAssetTag());
        holder.locationTextView.setText(auditAddedObject1.getLocation());
        holder.siteTextView.setText(auditAddedObject1.getSite());
        holder.departmentTextView.setText(auditAddedObject1.getDepartment());
        // an unregistered tag has no photo of its own
        if (!auditAddedObject1.getAssetPhoto().isEmpty()) {
            Picasso.with(context).load(auditAddedObject1.getAssetPhoto()).into(holder.assetPhoto);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return auditAddedObject.size();
    }

    /**
     * Caches the row's six views at creation so that each bind avoids repeating findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView assetNameTextView;
        public TextView assetTagTextView;
        public TextView locationTextView;
        public TextView siteTextView;
        public TextView departmentTextView;
        public ImageView assetPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            assetNameTextView = (TextView) itemView.findViewById(R.id.assetName);
            assetTagTextView = (TextView) itemView.findViewById(R.id.assetTag);
            locationTextView = (TextView) itemView.findViewById(R.id.location);
            siteTextView = (TextView) itemView.findViewById(R.id.site);
            departmentTextView = (TextView) itemView.findViewById(R.id.department);
            assetPhoto = (ImageView) itemView.findViewById(R.id.assetPhoto);
        }
    }
}
