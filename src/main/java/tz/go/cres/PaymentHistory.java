/*
 * Shows one tenant's lease details and payment history, fetched by two POST requests to the same
 * web endpoint. onCreate reads the tenant object passed in the launching intent, takes its name
 * and lease id, wires the views, then queues both requests on one Volley queue. The first request
 * sends the name and writes the returned tenant and lease fields into single text views. The
 * second sends the name and lease id, and the returned rows become PaymentReportObject items shown
 * through PaymentReportRecyclerViewAdapter. The two answers may arrive in either order and touch
 * separate views, and onDestroy cancels whatever is still pending.
 */
package tz.go.cres;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHistory extends AppCompatActivity {
    /**
     * Created in onCreate and shared by both requests; onDestroy cancels it and stops it.
     */
    RequestQueue requestQueue;

    /**
     * Keys read from each tenant and lease entry by JSON_PARSE_DATA_AFTER_WEBCALL_PAY; a key
     * missing from the answer raises JSONException.
     */
    String TENANT_NAME="tenant_name";
    String EMAIL = "email";
    String PHONE = "phone";
    String POSTAL = "postal";
    String PROP_NAME = "prop_name";
    String PART_NAME = "part_name";
    String RENT_PRICE = "rent_price";
    String START_DATE = "start_date";
    String END_DATE = "end_date";
    /**
     * Keys read from each payment row by JSON_PARSE_DATA_AFTER_WEBCALL_PAYMENT_RECYCLER.
     */
    String COUNTER = "counter";
    String RECEIPT_NO = "receiptNo";
    String AMOUNT_PAID = "amountPaid";
    String VALID_UNTIL = "validUntil";
    String TOTAL = "total";
    private TextView TenantNameP;
    private TextView EmailP;
    private TextView PhoneP;
    private TextView PostalP;
    private TextView PropNameP;
    private TextView PartNameP;
    private TextView PriceP;
    private TextView StartDateP;
    private TextView EndDateP;
    /**
     * Array from the last successful answer to LoadPaymentReport; it is set only after the body
     * parses as a JSON object.
     */
    private JSONArray PaymentReport;
    ProgressBar progressBarP;

    private CardView cardViewItemsP;
    RecyclerView recyclerViewP;
    RecyclerView.LayoutManager recyclerViewlayoutManagerP;
    RecyclerView.Adapter recyclerViewadapterP;
    private JSONArray paymentContracts;

    /**
     * Backing list handed to the adapter; it is cleared and refilled on every payment answer.
     */
    List<PaymentReportObject> paymentReportObject1;

    private String TenantName;
    private String NameId;
    private String tenantName;
    private String leaseId;
    /**
     * Form field names sent in the POST bodies built by both getParams overrides.
     */
    private String KEY_TENANT = "tenantName";
    private String KEY_LEASE_ID = "leaseId";
    private String LeaseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_history);
        requestQueue = Volley.newRequestQueue(this);

        // Replaces this thread's StrictMode policy with one that permits everything, including
        // network and disk work on the main thread, on releases after Gingerbread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // The launching intent must carry a TenantReportObject under "obj". Without it this value
        // is null and the next line throws NullPointerException.
        TenantReportObject tenantReportObject2 = (TenantReportObject) getIntent().getSerializableExtra("obj");

        // String.valueOf never returns null, so both request bodies always get a value for these
        // fields, which the Hashtable in LoadPaymentReport requires.
        tenantName = String.valueOf(tenantReportObject2.getTenant_name());
        leaseId = String.valueOf(tenantReportObject2.getLease_id());

        paymentReportObject1 = new ArrayList<>();
        recyclerViewP = (RecyclerView) findViewById(R.id.recyclerViewP);
        recyclerViewP.setHasFixedSize(true);
        recyclerViewlayoutManagerP = new LinearLayoutManager(PaymentHistory.this);
        recyclerViewP.setLayoutManager(recyclerViewlayoutManagerP);

        TenantNameP = (TextView) findViewById(R.id.tenantNameP);
        EmailP = (TextView) findViewById(R.id.emailP);
        PhoneP = (TextView) findViewById(R.id.phoneP);
        PostalP = (TextView) findViewById(R.id.postalP);
        PropNameP = (TextView) findViewById(R.id.propNameP);
        PartNameP = (TextView) findViewById(R.id.partNameP);
        PriceP = (TextView) findViewById(R.id.priceP);
        StartDateP = (TextView) findViewById(R.id.startDateP);
        EndDateP = (TextView) findViewById(R.id.endDateP);
        cardViewItemsP = (CardView) findViewById(R.id.cardViewPayment);
        progressBarP = (ProgressBar) findViewById(R.id.progressBarP);

        // Both calls only queue requests. Their listeners run later on the main thread, and each
        // hides its own indicator: the dialog for the first request, progressBarP for the second.
        LoadPaymentReport();
        JSON_DATA_WEB_CALL_PAYMENT();

    }

    /**
     * Writes each entry's fields into the same single set of text views, so with several entries
     * the last one wins, and an empty array leaves the views as they are. A missing key throws
     * JSONException partway through an entry, and the fields already set from that entry stay.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL_PAY(JSONArray array)
    {
        for(int i = 0; i<array.length(); i++)
        {
            JSONObject json = null;
            try {
                json = array.getJSONObject(i);
                TenantNameP.setText(json.getString(TENANT_NAME));
                EmailP.setText(json.getString(EMAIL));
                PhoneP.setText(json.getString(PHONE));
                PostalP.setText(json.getString(POSTAL));
                PropNameP.setText(json.getString(PROP_NAME));
                PartNameP.setText(json.getString(PART_NAME));
                PriceP.setText(json.getString(RENT_PRICE));
                StartDateP.setText(json.getString(START_DATE));
                EndDateP.setText(json.getString(END_DATE));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    private void LoadPaymentReport() {

        // The last argument makes the dialog non-cancelable, and both listeners dismiss it, so it
        // stays up until Volley reports success or failure.
        final ProgressDialog loading = ProgressDialog.show(this, "Uploading...", "Please wait...", false, false);

        String upload_URL = "https://www.rental-portal.example/CAP/VolleyUpload/VolleyUpload/mob_api.php?runFunction=32";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, upload_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        try {
                            JSONObject j = null;
                            // The body must be a JSON object holding the array under
                            // Config.JSON_ARRAY. Otherwise the exception is only printed and the
                            // text views keep their layout values.
                            j = new JSONObject(response);
                            PaymentReport = j.getJSONArray(Config.JSON_ARRAY);

                            JSON_PARSE_DATA_AFTER_WEBCALL_PAY(PaymentReport);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        loading.dismiss();
                        // A VolleyError may carry no message, so a fixed text is shown in that
                        // case.
                        if (volleyError.getMessage() == null) {
                            Toast.makeText(PaymentHistory.this, "Error", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(PaymentHistory.this, volleyError.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                TenantName  = tenantName;

                //Creating parameters
                Map<String, String> params = new Hashtable<>();

                //Adding parameters
                params.put(KEY_TENANT, TenantName);

                //returning parameters
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }
    /**
     * Rebuilds the payment list. The list is cleared first so that a repeated answer does not
     * append duplicates, and then one object is added per element. An element missing a key is
     * still added, with the fields before the failing key set and the rest null. Example: two rows
     * give a two-item list in server order. A new adapter is attached on every call.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL_PAYMENT_RECYCLER(JSONArray array) {

        paymentReportObject1.clear();

        for (int i = 0; i < array.length(); i++) {
            PaymentReportObject paymentReportObject2 = new PaymentReportObject();
            JSONObject json = null;
            try {
                json = array.getJSONObject(i);
                paymentReportObject2.setCounter(json.getString(COUNTER));
                paymentReportObject2.setReceiptNo(json.getString(RECEIPT_NO));
                paymentReportObject2.setAmountPaid(json.getString(AMOUNT_PAID));
                paymentReportObject2.setValidUntil(json.getString(VALID_UNTIL));
                paymentReportObject2.setTotal(json.getString(TOTAL));


            } catch (JSONException e) {
                e.printStackTrace();
            }

            paymentReportObject1.add(paymentReportObject2);
        }

        recyclerViewadapterP = new PaymentReportRecyclerViewAdapter(paymentReportObject1, this);

        recyclerViewP.setAdapter(recyclerViewadapterP);
    }

    public void JSON_DATA_WEB_CALL_PAYMENT() {

        String payment_URL = "https://www.rental-portal.example/CAP/VolleyUpload/VolleyUpload/mob_api.php?runFunction=33";

        StringRequest paymentRequest = new StringRequest(Request.Method.POST, payment_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden before parsing, so a malformed body still removes the spinner.
                        progressBarP.setVisibility(View.GONE);
                        try {
                            JSONObject j = null;
                            j = new JSONObject(response);
                            paymentContracts = j.getJSONArray(Config.JSON_ARRAY);

                            JSON_PARSE_DATA_AFTER_WEBCALL_PAYMENT_RECYCLER(paymentContracts);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBarP.setVisibility(View.GONE);
                        // Unlike LoadPaymentReport, this handler always shows the fixed text and
                        // never the error's message.
                        Toast.makeText(PaymentHistory.this, "Error", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Values are copied when Volley builds the body; both come from String.valueOf and
                // are never null.
                TenantName= tenantName;
                LeaseId= leaseId;
                Map<String, String> params = new HashMap<String, String>();
                params.put(KEY_TENANT, TenantName);
                params.put(KEY_LEASE_ID, LeaseId);
                return params;
            }
        };


        requestQueue.add(paymentRequest);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Cancelling the requests still under way, so that no answer reaches the closed screen, and ending the queue's threads
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }
}
