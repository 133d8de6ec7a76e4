/*
 * Shows closed incidents as cards, one per IncidenceCloseObject, with text fields and a rotated
 * photo. RecyclerView calls onCreateViewHolder to inflate a card, and ViewHolder caches its child
 * views once. onBindViewHolder then refills the card each time it is pointed at a new position. A
 * card whose item has approve permission true opens ApproveIncident with that item. getItemCount
 * reads the list the caller passed in, so it tracks that list.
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

public class IncidenceCloseRecyclerViewAdapter extends RecyclerView.Adapter<IncidenceCloseRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list, stored without copying; positions from RecyclerView must lie in
     * 0..size()-1.
     */
    List<IncidenceCloseObject> incidenceCloseObject;
    /**
     * Overwritten on every bind, so it holds the most recently bound item. After scrolling, that
     * need not be the card on screen or the one tapped.
     */
    public IncidenceCloseObject id;

    private LayoutInflater inflater;
    private Context context;

    public IncidenceCloseRecyclerViewAdapter(List<IncidenceCloseObject> incidenceCloseObject, Context context){
        this.incidenceCloseObject = incidenceCloseObject;
        this.context = context;
        // from is static, so calling it through the still-null field does not dereference the
        // field.
        inflater = inflater.from(context);
    }

    @Override
    public IncidenceCloseRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false, so RecyclerView attaches the card itself while the parent's
        // layout params still apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.incident_close_recyclerview_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(IncidenceCloseRecyclerViewAdapter.ViewHolder holder, int position) {

        // The unary plus leaves position unchanged. The item is final so the click listener below
        // can capture it.
        final IncidenceCloseObject incidenceCloseObject1 = incidenceCloseObject.get(+ position);
        id = incidenceCloseObject1;
        // String.valueOf turns a null object reference into the text null; the later setText calls
        // pass getter values through directly.
        holder.maintIdTextView.setText(String.valueOf(incidenceCloseObject1.getMaintananceId()));
        holder.activitiesTextView.setText(String.valueOf(incidenceCloseObject1.getActivities()));
        holder.startDateTextView.setText(String.valueOf(incidenceCloseObject1.getStartDate()));
        holder.closeDateTextView.setText(String.valueOf(incidenceCloseObject1.getCloseDate()));
        holder.officerTextView.setText(String.valueOf(incidenceCloseObject1.getOfficer()));
        holder.miantTextView.setText(incidenceCloseObject1.getMaintananceCost());
        holder.closeCommentTextView.setText(incidenceCloseObject1.getCloseComment());
        holder.disCommentTextView.setText(incidenceCloseObject1.getDisComment());
        holder.vendorTextView.setText(incidenceCloseObject1.getVendor());
        holder.assetTextView.setText(incidenceCloseObject1.getAssetTag());
        holder.assetNameTextView.setText(incidenceCloseObject1.getAssetName());
        holder.locationTextView.setText(incidenceCloseObject1.getLocation());
        holder.siteTextView.setText(incidenceCloseObject1.getSite());
        holder.departmentTextView.setText(incidenceCloseObject1.getDepartment());


        // Picasso fetches the photo asynchronously and rotates it 90 degrees before placing it in
        // the thumbnail.
        Picasso.with(context)
                .load(incidenceCloseObject1.getIncidentPhoto())
                .rotate(90)
                .into(holder.incidentPhoto);

        // Putting the literal first means a null permission does not throw. Any value other than
        // true or false, including null, sets no listener and keeps the one the recycled card
        // already had.
        if("true".equals(incidenceCloseObject1.getApprovePermission())){
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context,ApproveIncident.class);
                    // The item travels under the key obj, and ApproveIncident must read it back
                    // with that same key.
                    i.putExtra("obj",incidenceCloseObject1);
                    context.startActivity(i);

                }
            });
        } else if("false".equals(incidenceCloseObject1.getApprovePermission())){
            //A card recycled from an item with the right opens nothing for this one
            holder.cardView.setOnClickListener(null);
        }


    }

    @Override
    public int getItemCount() {
        // An empty list yields zero cards.
        return incidenceCloseObject.size();
    }

    /**
     * Looks up the card's child views once, so binding does not search the view tree each time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        public TextView maintIdTextView;
        public TextView activitiesTextView;
        public TextView startDateTextView;
        public TextView miantTextView;
        public TextView closeDateTextView;
        public TextView officerTextView;
        public TextView closeCommentTextView;
        public TextView disCommentTextView;
        public TextView vendorTextView;
        public TextView locationTextView;
        public TextView siteTextView;
        public TextView departmentTextView;
        public TextView assetNameTextView;
        public TextView assetTextView;
        public ImageView incidentPhoto;
        public RecyclerView recyclerView;
        public CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            maintIdTextView= (TextView) itemView.findViewById(R.id.incidentId);
            activitiesTextView = (TextView) itemView.findViewById(R.id.description);
            startDateTextView = (TextView) itemView.findViewById(R.id.startDate);
            miantTextView = (TextView) itemView.findViewById(R.id.maintCost);
            closeDateTextView = (TextView) itemView.findViewById(R.id.closeDate);
            officerTextView = (TextView) itemView.findViewById(R.id.officer);
            closeCommentTextView = (TextView) itemView.findViewById(R.id.closeComment);
            disCommentTextView = (TextView) itemView.findViewById(R.id.disComment);
            vendorTextView= (TextView) itemView.findViewById(R.id.vendor);
            locationTextView = (TextView) itemView.findViewById(R.id.location);
            siteTextView = (TextView) itemView.findViewById(R.id.site );
            departmentTextView = (TextView) itemView.findViewById(R.id.department);
            assetNameTextView= (TextView) itemView.findViewById(R.id.assetName);
            assetTextView = (TextView) itemView.findViewById(R.id.asseTag);
            incidentPhoto = (ImageView) itemView.findViewById(R.id.thumbnail);
            // Every id here must exist in incident_close_recyclerview_items. Otherwise
            // findViewById returns null and the matching setText in binding throws.
            cardView = (CardView) itemView.findViewById(R.id.cardviewClose);


        }
    }

}
