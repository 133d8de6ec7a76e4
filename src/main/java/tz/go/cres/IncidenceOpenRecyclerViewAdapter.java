/*
 * Shows open incidents as cards, one per IncidenceOpenObject, with text fields and a rotated
 * photo. RecyclerView inflates each card once in onCreateViewHolder, where ViewHolder caches its
 * child views. onBindViewHolder refills the card whenever it is pointed at a new position. Items
 * whose assign permission is exactly true make the card open AssignIncident with a serialized copy
 * of the item.
 */
package tz.go.cres;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class IncidenceOpenRecyclerViewAdapter extends RecyclerView.Adapter<IncidenceOpenRecyclerViewAdapter.ViewHolder> {

    List<IncidenceOpenObject> incidenceOpenObject;
    /**
     * Reassigned on every bind, so it holds the last item bound, not necessarily the one shown or
     * tapped.
     */
    public IncidenceOpenObject id;

    private LayoutInflater inflater;
    private Context context;

    public IncidenceOpenRecyclerViewAdapter(List<IncidenceOpenObject> incidenceOpenObject, Context context){
        this.incidenceOpenObject = incidenceOpenObject;
        this.context = context;
        // from is static, so calling it through the null field works without dereferencing the
        // field.
        inflater = inflater.from(context);
    }

    @Override
    public IncidenceOpenRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.incident_open_recyclerview_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(IncidenceOpenRecyclerViewAdapter.ViewHolder holder, int position) {

        // position must lie in 0..getItemCount()-1. The item is final so the listener below can
        // capture it.
        final IncidenceOpenObject incidenceOpenObject1 = incidenceOpenObject.get(+ position);
        id = incidenceOpenObject1;
        holder.incidentIdTextView.setText(String.valueOf(incidenceOpenObject1.getIncidentId()));
        // These getters return Strings, so a null value shows as the text null rather than as
        // empty text.
        holder.propertyIdTextView.setText(String.valueOf(incidenceOpenObject1.getPropertyId()));
        holder.siteIdTextView.setText(String.valueOf(incidenceOpenObject1.getSiteId()));
        holder.departmentIdTextView.setText(String.valueOf(incidenceOpenObject1.getDepartmentId()));
        holder.assetNameTextView.setText(incidenceOpenObject1.getAssetName());
        holder.descriptionTextView.setText(incidenceOpenObject1.getDescription());

        // Picasso fetches the photo asynchronously and rotates it 90 degrees before placing it in
        // the thumbnail.
        Picasso.with(context)
                .load(incidenceOpenObject1.getIncidentPhoto())
                .rotate(90)
                .into(holder.incidentPhoto);

        holder.reportedByTextView.setText(incidenceOpenObject1.getReportedBy());
        holder.createdAtTextView.setText(incidenceOpenObject1.getCreatedAt());
        holder.incidentStatusTextView.setText(incidenceOpenObject1.getIncidentStatus());

        // Putting the literal first means a null permission does not throw. Any other value keeps
        // whatever listener the recycled card already had.
        if("true".equals(incidenceOpenObject1.getAssignPermission())){
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context,AssignIncident.class);
                    // IncidenceOpenObject is Serializable, so AssignIncident receives its own
                    // deserialized copy under the key obj. Changes made there do not reach this
                    // list.
                    i.putExtra("obj",incidenceOpenObject1);
                    context.startActivity(i);

                }
            });
        } else if("false".equals(incidenceOpenObject1.getAssignPermission())){
            //A card recycled from an item with the right opens nothing for this one
            holder.cardView.setOnClickListener(null);
        }


    }

    @Override
    public int getItemCount() {
        // Read from the caller's list on each layout pass, so the adapter must be notified after
        // that list changes.
        return incidenceOpenObject.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView incidentIdTextView;
        public TextView propertyIdTextView;
        public TextView siteIdTextView;
        public TextView departmentIdTextView;
        public TextView assetNameTextView;
        public TextView descriptionTextView;
        public ImageView incidentPhoto;
        public TextView reportedByTextView;
        public TextView createdAtTextView;
        public TextView incidentStatusTextView;
        public RecyclerView recyclerView;
        public CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            incidentIdTextView= (TextView) itemView.findViewById(R.id.incidentId);
            propertyIdTextView = (TextView) itemView.findViewById(R.id.propertyId);
            siteIdTextView = (TextView) itemView.findViewById(R.id.siteId);
            departmentIdTextView = (TextView) itemView.findViewById(R.id.departmentId);
            assetNameTextView= (TextView) itemView.findViewById(R.id.assetName);
            descriptionTextView = (TextView) itemView.findViewById(R.id.description);
            incidentPhoto = (ImageView) itemView.findViewById(R.id.thumbnail);
            reportedByTextView = (TextView) itemView.findViewById(R.id.reportedBy);
            createdAtTextView = (TextView) itemView.findViewById(R.id.createdAt);
            incidentStatusTextView = (TextView) itemView.findViewById(R.id.incidentStatus);
            // These ids must all exist in incident_open_recyclerview_items. A missing one leaves
            // its field null, and binding then throws.
            cardView = (CardView) itemView.findViewById(R.id.cardviewOpen);

        }
    }

}
