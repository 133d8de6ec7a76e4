/*
 * Shows a list of asset transfer records as cards, each giving both sides of the transfer, its
 * status, who assigned it and its dates. The RecyclerView calls onCreateViewHolder to inflate a
 * card, onBindViewHolder to copy one record's six fields into it, and getItemCount to size the
 * list. Unlike the tenant report adapter, these cards set no click action.
 */
package tz.go.cres;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class TransactionAssetReportRecyclerViewAdapter extends RecyclerView.Adapter<TransactionAssetReportRecyclerViewAdapter.ViewHolder>
{

    /**
     * Caches the six text views and the card once per inflated layout, so recycled cards skip the
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView fromTextView;
        public TextView toTextView;
        public TextView statusTextView;
        public TextView assignedByTextView;
        public TextView dateTextView;
        public TextView returnDateTextView;
        public RecyclerView recyclerView;
        public CardView cardView;

        public ViewHolder(View itemView) {

            super(itemView);

            fromTextView = (TextView) itemView.findViewById(R.id.from);
            toTextView = (TextView) itemView.findViewById(R.id.to);
            statusTextView = (TextView) itemView.findViewById(R.id.status);
            assignedByTextView = (TextView) itemView.findViewById(R.id.assignedBy);
            dateTextView = (TextView) itemView.findViewById(R.id.date);
            returnDateTextView = (TextView) itemView.findViewById(R.id.returnDate);
            cardView = (CardView) itemView.findViewById(R.id.cardviewItemT);
        }
    }
    /**
     * The caller's list, stored by reference; positions from the RecyclerView index into it
     * directly.
     */
    List<TransactionAssetReportObject> transactionAssetReportObject;
    /**
     * Reassigned on every bind, so it ends up holding the last row bound, not a selected one.
     */
    public TransactionAssetReportObject id;
    private LayoutInflater inflater;
    private Context context;
    public TransactionAssetReportRecyclerViewAdapter(List<TransactionAssetReportObject> itemObject, Context context)
    {
        this.transactionAssetReportObject = itemObject;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView attaches the card itself; the parent is
        // passed only to supply layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_asset_transaction_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        final TransactionAssetReportObject transactionAssetReportObject1 = transactionAssetReportObject.get(position);
        id = transactionAssetReportObject1;
        // String.valueOf keeps any non-string field from being taken as a resource id by
        // setText(int).
        holder.fromTextView.setText(String.valueOf(transactionAssetReportObject1.getFrom()));
        holder.toTextView.setText(String.valueOf(transactionAssetReportObject1.getTo()));
        holder.statusTextView.setText(String.valueOf(transactionAssetReportObject1.getStatus()));
        holder.assignedByTextView.setText(String.valueOf(transactionAssetReportObject1.getAssignedBy()));
        holder.dateTextView.setText(String.valueOf(transactionAssetReportObject1.getDate()));
        holder.returnDateTextView.setText(String.valueOf(transactionAssetReportObject1.getReturnDate()));
    }

    @Override
    public int getItemCount()
    {
        // The size is read on each call, so changes to the caller's list show once the adapter is
        // notified; a null list throws here.
        return transactionAssetReportObject.size();
    }
}
