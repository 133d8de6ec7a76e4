/*
 * Lists maintenance records of an asset as rows, one per MaintenanceAssetReportObject, each
 * showing a counter, description, cost and closed date. RecyclerView inflates a row in
 * onCreateViewHolder, and ViewHolder caches its views once. onBindViewHolder refills them for each
 * new position. Rows have no click handling.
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

public class MaintenanceAssetReportRecyclerViewAdapter extends RecyclerView.Adapter<MaintenanceAssetReportRecyclerViewAdapter.ViewHolder> {

    List<MaintenanceAssetReportObject> maintenanceAssetReportObject;
    /**
     * Overwritten on every bind, so it holds the item bound most recently.
     */
    public MaintenanceAssetReportObject id;

    private LayoutInflater inflater;
    private Context context;

    public MaintenanceAssetReportRecyclerViewAdapter(List<MaintenanceAssetReportObject> maintenanceAssetReportObject, Context context){
        this.maintenanceAssetReportObject = maintenanceAssetReportObject;
        this.context = context;
        // The static from is reached through the still-null field; the field itself is not
        // dereferenced.
        inflater = inflater.from(context);
    }

    @Override
    public MaintenanceAssetReportRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_asset_maintenance_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MaintenanceAssetReportRecyclerViewAdapter.ViewHolder holder, int position) {

        final MaintenanceAssetReportObject maintenanceAssetReportObject1 = maintenanceAssetReportObject.get(+ position);
        id = maintenanceAssetReportObject1;
        // String.valueOf turns each field into text whatever its type; a null object reference
        // shows as the word null.
        holder.numberTextView.setText(String.valueOf(maintenanceAssetReportObject1.getCounter()));
        holder.actionTextView.setText(String.valueOf(maintenanceAssetReportObject1.getDescription()));
        holder.costTextView.setText(String.valueOf(maintenanceAssetReportObject1.getCost()));
        holder.closedTextView.setText(String.valueOf(maintenanceAssetReportObject1.getClosed_date()));

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return maintenanceAssetReportObject.size();
    }

    /**
     * Looks up the row's child views once, so binding does not search the view tree each time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView numberTextView;
        public TextView actionTextView;
        public TextView costTextView;
        public TextView closedTextView;
        public RecyclerView recyclerView;
        public CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            numberTextView= (TextView) itemView.findViewById(R.id.number);
            actionTextView = (TextView) itemView.findViewById(R.id.action);
            costTextView = (TextView) itemView.findViewById(R.id.cost);
            closedTextView = (TextView) itemView.findViewById(R.id.closedDate);
            // Ids must match report_asset_maintenance_items. A missing text id leaves its field
            // null, and binding then throws.
            cardView = (CardView) itemView.findViewById(R.id.cardviewItem);


        }
    }

}
