/*
 * Shows TenantListObject items as rows inflated from tenantlist_recyclerview_items, one row per
 * list entry. onCreateViewHolder inflates a row, and its ViewHolder finds the text views once.
 * onBindViewHolder then copies full name, email, phone, address, status and city from the item at
 * the given position. The list is held by reference, so changes to it appear only after the
 * adapter is notified.
 */
package tz.go.cres;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class TenantListRecyclerAdapter extends RecyclerView.Adapter<TenantListRecyclerAdapter.ViewHolder> {
    List<TenantListObject> tenantListObject;
    private Context context;
    public String id;

    public TenantListRecyclerAdapter(List<TenantListObject> tenantListObject, Context context) {
        this.tenantListObject = tenantListObject;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tenantlist_recyclerview_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        TenantListObject tenantListObject1 = tenantListObject.get(position);

        // The first four go through String.valueOf; status and city are passed straight to
        // setText.
        holder.fullNameTextView.setText(String.valueOf(tenantListObject1.getFullName()));
        holder.emailTextView.setText(String.valueOf(tenantListObject1.getEmail()));
        holder.phoneTextView.setText(String.valueOf(tenantListObject1.getPhone()));
        holder.addressTextView.setText(String.valueOf(tenantListObject1.getAddress()));
        holder.statusTextView.setText(tenantListObject1.getStatus());
        holder.cityTextView.setText(tenantListObject1.getCity());

    }

    @Override
    public int getItemCount() {
        // Reads the current size of the shared list each time, so it tracks later additions once
        // the adapter is notified.
        return tenantListObject.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView fullNameTextView;
        public TextView emailTextView;
        public TextView phoneTextView;
        public TextView addressTextView;
        public TextView statusTextView;
        public TextView cityTextView;

        public RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up within the row view rather than the screen; findViewById gives null if the
            // row layout has no view with this id.
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView1);
            fullNameTextView = (TextView) itemView.findViewById(R.id.fullName);
            emailTextView = (TextView) itemView.findViewById(R.id.email);
            phoneTextView = (TextView) itemView.findViewById(R.id.phone);
            addressTextView = (TextView) itemView.findViewById(R.id.address);
            statusTextView = (TextView) itemView.findViewById(R.id.status);
            cityTextView = (TextView) itemView.findViewById(R.id.city);
        }

    }

}
