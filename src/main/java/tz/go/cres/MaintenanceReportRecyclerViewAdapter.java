/*
 * Lists maintenance report rows, one per MaintenanceReportObject, each showing a counter,
 * description, cost, closed date and total. RecyclerView inflates a row in onCreateViewHolder, and
 * ViewHolder caches its views once. onBindViewHolder refills them at each new position. Rows
 * respond to no clicks.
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

public class MaintenanceReportRecyclerViewAdapter extends RecyclerView.Adapter<MaintenanceReportRecyclerViewAdapter.ViewHolder> {

    List<MaintenanceReportObject> maintenanceReportObject;
    /**
     * Overwritten on every bind, so it holds the item bound most recently.
     */
    public MaintenanceReportObject id;

    private LayoutInflater inflater;
    private Context context;

    public MaintenanceReportRecyclerViewAdapter(List<MaintenanceReportObject> maintenanceReportObject, Context context){
        this.maintenanceReportObject = maintenanceReportObject;
        this.context = context;
        // The static from is reached through the still-null field; the field itself is not
        // dereferenced.
        inflater = inflater.from(context);
    }

    @Override
    public MaintenanceReportRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_maintenance_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MaintenanceReportRecyclerViewAdapter.ViewHolder holder, int position) {

        final MaintenanceReportObject maintenanceReportObject1 = maintenanceReportObject.get(+ position);
        id = maintenanceReportObject1;
        // String.valueOf turns each field into text whatever its type; a null object reference
        // shows as the word null.
        holder.numberTextView.setText(String.valueOf(maintenanceReportObject1.getCounter()));
        holder.actionTextView.setText(String.valueOf(maintenanceReportObject1.getDescription()));
        holder.costTextView.setText(String.valueOf(maintenanceReportObject1.getCost()));
        holder.closedTextView.setText(String.valueOf(maintenanceReportObject1.getClosed_date()));
        // The total comes from each item and appears on every row; this adapter does not add up
        // the costs itself.
        holder.totalTextView.setText(String.valueOf(maintenanceReportObject1.getTotal()));

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return maintenanceReportObject.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView numberTextView;
        public TextView actionTextView;
        public TextView costTextView;
        public TextView totalTextView;
        public TextView closedTextView;
        public RecyclerView recyclerView;
        public CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            numberTextView= (TextView) itemView.findViewById(R.id.number);
            actionTextView = (TextView) itemView.findViewById(R.id.action);
            costTextView = (TextView) itemView.findViewById(R.id.cost);
            // total_cost must exist in report_maintenance_items like the other ids. Otherwise its
            // field stays null and binding throws.
            totalTextView= (TextView) itemView.findViewById(R.id.total_cost);
            closedTextView = (TextView) itemView.findViewById(R.id.closedDate);
            cardView = (CardView) itemView.findViewById(R.id.cardviewItem);


        }
    }

}
