/*
 * Binds a list of AuditMissingObject records to rows of the audit_missing_items layout for a
 * RecyclerView. Each row shows the asset name and tag and has Picasso load the photo into the
 * row's image view. The ViewHolder looks up these three views once per row.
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

public class AuditMissingRecyclerViewAdapter extends RecyclerView.Adapter<AuditMissingRecyclerViewAdapter.ViewHolder> {

    /**
     * The list is kept by reference, so changes made to it appear only after the adapter is
     * notified.
     */
    List<AuditMissingObject> auditMissingObject;
    private Context context;

    public AuditMissingRecyclerViewAdapter(List<AuditMissingObject> auditMissingObject, Context context) {
        this.auditMissingObject = auditMissingObject;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_missing_items, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AuditMissingObject auditMissingObject1 = auditMissingObject.get(position);
        holder.assetNameTextView.setText(auditMissingObject1.getAssetName());
        holder.assetTagTextView.setText(auditMissingObject1.getAssetTag());
        // Unlike the added-asset list, the photo is loaded here without checking whether it is
        // empty first.
        Picasso.with(context).load(auditMissingObject1.getAssetPhoto()).into(holder.assetPhoto);
    }

    @Override
    public int getItemCount() {
        return auditMissingObject.size();
    }

    /**
     * Holds the row's name, tag and photo views, found once when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView assetNameTextView;
        public TextView assetTagTextView;
        public ImageView assetPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            assetNameTextView = (TextView) itemView.findViewById(R.id.assetName);
            assetTagTextView = (TextView) itemView.findViewById(R.id.assetTag);
            assetPhoto = (ImageView) itemView.findViewById(R.id.assetPhoto);
        }
    }
}
