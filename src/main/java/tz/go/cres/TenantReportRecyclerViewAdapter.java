/*
 * Shows a list of tenant lease rows as cards and opens a payment history screen for the card
 * tapped. The constructor takes the row list and a context. The RecyclerView then calls
 * onCreateViewHolder to inflate a card, onBindViewHolder to copy one row's fields into it, and
 * getItemCount to size the list. Tapping a card starts PaymentHistory with that card's row
 * attached.
 */
package tz.go.cres;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class TenantReportRecyclerViewAdapter extends RecyclerView.Adapter<TenantReportRecyclerViewAdapter.ViewHolder>
{
    /**
     * Looks up each text view once when a card is inflated, so binding a recycled card only has to
     * set text.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {

        public TextView counterTextView;
        public TextView leaseIdTextView;
        public TextView tenantNameTextView;
        public TextView partNameTextView;
        public TextView propNameTextView;
        public TextView rentPriceTextView;
        public TextView statusTextView;
        public TextView startDateTextView;
        public TextView endDateTextView;
        public RecyclerView recyclerView;
        public CardView cardView;

        public ViewHolder(View itemView) {

            super(itemView);

            counterTextView = (TextView) itemView.findViewById(R.id.number);
            propNameTextView = (TextView) itemView.findViewById(R.id.propName);
            leaseIdTextView = (TextView) itemView.findViewById(R.id.leaseId);
            tenantNameTextView = (TextView) itemView.findViewById(R.id.tenantName);
            partNameTextView = (TextView) itemView.findViewById(R.id.partName);
            rentPriceTextView = (TextView) itemView.findViewById(R.id.rentPrice);
            statusTextView = (TextView) itemView.findViewById(R.id.status);
            startDateTextView = (TextView) itemView.findViewById(R.id.startDate);
            endDateTextView = (TextView) itemView.findViewById(R.id.endDate);

            cardView = (CardView) itemView.findViewById(R.id.cardViewItems);

        }
    }
    /**
     * Holds the caller's list by reference, not a copy, so positions passed to onBindViewHolder
     * index straight into it.
     */
    List<TenantReportObject> tenantReportObject;
    /**
     * Overwritten on every bind, so it holds whichever row was bound last, which after scrolling
     * need not be the one on screen or the one tapped.
     */
    public TenantReportObject id;
    private LayoutInflater inflater;
    private Context context;
    public TenantReportRecyclerViewAdapter(List<TenantReportObject> itemObject, Context context)
    {
        this.tenantReportObject = itemObject;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing the parent with attachToRoot false gives the card its layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_tenant_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Copied to a final local so the click listener below can capture it.
        final TenantReportObject tenantReportObject1 = tenantReportObject.get(position);
        id = tenantReportObject1;

        // String.valueOf turns numeric fields into text; a number passed straight to setText would
        // be read as a string resource id instead.
        holder.counterTextView.setText(String.valueOf(tenantReportObject1.getCounter()));
        holder.leaseIdTextView.setText(String.valueOf(tenantReportObject1.getLease_id()));
        holder.tenantNameTextView.setText(String.valueOf(tenantReportObject1.getTenant_name()));
        holder.propNameTextView.setText(String.valueOf(tenantReportObject1.getPropName()));
        holder.partNameTextView.setText(String.valueOf(tenantReportObject1.getPartName()));
        holder.rentPriceTextView.setText(String.valueOf(tenantReportObject1.getRentPrice()));
        holder.statusTextView.setText(String.valueOf(tenantReportObject1.getStatus()));
        holder.startDateTextView.setText(String.valueOf(tenantReportObject1.getStartDate()));
        holder.endDateTextView.setText(String.valueOf(tenantReportObject1.getEndDate()));

        // Setting a new listener on each bind replaces the one left over from the card's previous
        // row when the card is recycled.
        holder.cardView.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View view)
            {
                // Uses the row captured at bind time, so each card opens its own row.
                Intent i = new Intent(context, PaymentHistory.class);
                // PaymentHistory reads the row under the key "obj".
                i.putExtra("obj", tenantReportObject1);
                // The adapter accepts any Context, and starting an activity from a context that is
                // not an Activity fails unless this flag is set.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // The size is read live, so the list must not be null, and the adapter must be notified
        // after the caller changes the list.
        return tenantReportObject.size();
    }
}
