/*
 * Shows a tenant report as a list. onCreateView sets up a fresh queue, list and progress bar and
 * starts one request through JSON_DATA_WEB_CALL. Its reply is handed to
 * JSON_PARSE_DATA_AFTER_WEBCALL, which turns each array entry into a TenantReportObject and
 * attaches a new adapter over them. The queue belongs to the view and is cancelled and stopped in
 * onDestroyView, so a reply never arrives after the view is gone.
 */
package tz.go.cres;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportTabFragment3 extends Fragment {
    RequestQueue requestQueue;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    List<TenantReportObject> tenantReportObject1;

    /**
     * JSON keys read from each report entry; every one must be present, or the entry keeps the
     * values set before the missing key.
     */
    String COUNTER = "counter";
    String LEASE_ID = "lease_id";
    String TENANT_NAME = "tenant_name";
    String PROP_NAME = "prop_name";
    String PART_NAME = "part_name";
    String RENT_PRICE = "rent_price";
    String STATUS = "status";
    String START_DATE = "start_date";
    String END_DATE = "end_date";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_tab_fragment_3, container, false);
        // A queue per view pairs with onDestroyView, which stops it, so each recreated view gets
        // its own queue.
        requestQueue = Volley.newRequestQueue(getActivity());
        // The list is rebuilt with each view, so returning to this tab starts empty and does not
        // repeat rows from an earlier load.
        tenantReportObject1 = new ArrayList<>();
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView1);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The bar stays visible until either listener hides it.
        progressBar.setVisibility(View.VISIBLE);
        JSON_DATA_WEB_CALL();
        return v;
    }

    public void JSON_DATA_WEB_CALL() {
        // Sends run function 31 through UserPostRequest with the activity and both listeners. A
        // reply that is not JSON or has no Config.JSON_ARRAY array is only logged, leaving the
        // list empty.
        requestQueue.add(new UserPostRequest(getActivity(), "31",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSON_PARSE_DATA_AFTER_WEBCALL(new JSONObject(response).getJSONArray(Config.JSON_ARRAY));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                    }
                }));
    }

    public void JSON_PARSE_DATA_AFTER_WEBCALL(JSONArray array) {
        // Rows keep the order of the array, so the first entry is shown at the top.
        for (int i = 0; i < array.length(); i++) {
            TenantReportObject tenantReportObject2 = new TenantReportObject();
            // The try sits inside the loop, so a bad entry stops only its own remaining setters;
            // that entry is still added and the loop goes on with the next.
            try {
                JSONObject json = array.getJSONObject(i);
                tenantReportObject2.setCounter(json.getString(COUNTER));
                tenantReportObject2.setLease_id(json.getString(LEASE_ID));
                tenantReportObject2.setTenant_name(json.getString(TENANT_NAME));
                tenantReportObject2.setPropName(json.getString(PROP_NAME));
                tenantReportObject2.setPartName(json.getString(PART_NAME));
                tenantReportObject2.setRentPrice(json.getString(RENT_PRICE));
                tenantReportObject2.setStatus(json.getString(STATUS));
                tenantReportObject2.setStartDate(json.getString(START_DATE));
                tenantReportObject2.setEndDate(json.getString(END_DATE));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            tenantReportObject1.add(tenantReportObject2);
        }
        // A new adapter is set after parsing rather than notifying an old one, because no adapter
        // exists before the reply.
        recyclerView.setAdapter(new TenantReportRecyclerViewAdapter(tenantReportObject1, getActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Cancelling the requests still under way, so that no answer reaches the closed view, and ending the queue's threads
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }
}
