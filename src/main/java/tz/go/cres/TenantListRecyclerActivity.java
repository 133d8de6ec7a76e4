/*
 * Lists tenants. onCreate shows the progress bar and sends one GET through a Volley queue, and
 * JSON_PARSE_DATA_AFTER_WEBCALL turns the returned array into TenantListObject rows for
 * TenantListRecyclerAdapter. A failed request hides the bar and shows an "Error" toast, and
 * onDestroy cancels anything still in the queue.
 */
package tz.go.cres;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TenantListRecyclerActivity extends AppCompatActivity {
    RequestQueue requestQueue;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Created in onCreate and only appended to by the parser.
     */
    List<TenantListObject> tenantListObject1;

    /**
     * These are the keys read from each element of the answer; getString requires every one of
     * them.
     */
    String FULL_NAME = "full_name";
    String EMAIL = "email";
    String PHONE = "phone";
    String ADDRESS = "address";
    String STATUS = "status";
    String CITY = "city";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tenantlist_recycler_main);
        requestQueue = Volley.newRequestQueue(this);
        tenantListObject1 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressBar.setVisibility(View.VISIBLE);
        JSON_DATA_WEB_CALL();
    }

    public void JSON_DATA_WEB_CALL() {
        // Unlike the POSTs of UserPostRequest, this is a GET with no user id, and the answer must
        // be a bare JSON array rather than an object wrapping one.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Config.API + "?runFunction=28",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Hidden before parsing, since the parser does not touch the bar.
                        progressBar.setVisibility(View.GONE);
                        JSON_PARSE_DATA_AFTER_WEBCALL(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(TenantListRecyclerActivity.this, "Error", Toast.LENGTH_LONG).show();
                    }
                });

        requestQueue.add(jsonArrayRequest);
    }

    public void JSON_PARSE_DATA_AFTER_WEBCALL(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            TenantListObject tenantListItem = new TenantListObject();
            // When a key is missing, the error is printed and the row is still added with the
            // fields read so far, so an array of three elements always gives three rows.
            try {
                JSONObject json = array.getJSONObject(i);
                tenantListItem.setFullName(json.getString(FULL_NAME));
                tenantListItem.setEmail(json.getString(EMAIL));
                tenantListItem.setPhone(json.getString(PHONE));
                tenantListItem.setAddress(json.getString(ADDRESS));
                tenantListItem.setStatus(json.getString(STATUS));
                tenantListItem.setCity(json.getString(CITY));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            tenantListObject1.add(tenantListItem);
        }

        // The adapter is set once with the full list; an empty array gives an empty list, with the
        // bar already hidden.
        recyclerView.setAdapter(new TenantListRecyclerAdapter(tenantListObject1, this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Cancelling the requests still under way, so that no answer reaches the closed screen, and ending the queue's threads
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }
}
