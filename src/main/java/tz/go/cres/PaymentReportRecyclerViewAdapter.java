/*
 * Binds a list of PaymentReportObject to rows built from the report_payment_items layout inside a
 * RecyclerView. The adapter keeps the list reference it is given, so its count and contents follow
 * that list. PaymentHistory clears and refills the list before attaching a fresh adapter. A
 * ViewHolder looks up each row's views once, and onBindViewHolder only copies one object's strings
 * into them.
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

public class PaymentReportRecyclerViewAdapter extends RecyclerView.Adapter<PaymentReportRecyclerViewAdapter.ViewHolder> {

    List<PaymentReportObject> paymentReportObject;
    Context context;

    public PaymentReportRecyclerViewAdapter(List<PaymentReportObject> paymentReportObject, Context context){
        this.paymentReportObject = paymentReportObject;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies the layout parameters.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_payment_items, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The position always lies within 0 to getItemCount() minus 1, so it indexes the same list
        // whose size is reported below.
        PaymentReportObject paymentReportObject1 =  paymentReportObject.get(position);

        // String.valueOf turns a null field into the text "null". This happens for rows whose JSON
        // element lacked one of the keys.
        holder.numberTextView.setText(String.valueOf(paymentReportObject1.getCounter()));
        holder.receiptNoTextView.setText(String.valueOf(paymentReportObject1.getReceiptNo()));
        holder.amountPaidTextView.setText(String.valueOf(paymentReportObject1.getAmountPaid()));
        holder.validUntilTextView.setText(String.valueOf(paymentReportObject1.getValidUntil()));
        holder.totalTextView.setText(String.valueOf(paymentReportObject1.getTotal()));

    }

    @Override
    public int getItemCount() {
        return paymentReportObject.size();
    }

    /**
     * Inner, not static, class, so each holder is tied to an adapter instance; its views are
     * looked up once when a row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        public TextView numberTextView;
        public TextView receiptNoTextView;
        public TextView amountPaidTextView;
        public TextView validUntilTextView;
        public TextView totalTextView;

        public RecyclerView recyclerView;
        public CardView cardView;

        public ViewHolder(View itemView){
            super(itemView);

            numberTextView = (TextView) itemView.findViewById(R.id.number);
            receiptNoTextView = (TextView) itemView.findViewById(R.id.receiptNo);
            amountPaidTextView = (TextView) itemView.findViewById(R.id.amountPaid);
            validUntilTextView = (TextView) itemView.findViewById(R.id.validUntil);
            totalTextView = (TextView) itemView.findViewById(R.id.totalPay);

            cardView = (CardView) itemView.findViewById(R.id.cardviewItem);

        }

    }
}
