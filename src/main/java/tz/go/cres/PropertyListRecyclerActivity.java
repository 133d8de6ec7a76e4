/*
 * Lists properties fetched from the web endpoint in a RecyclerView. onCreate sets up the list and
 * shows the progress bar, then JSON_DATA_WEB_CALL queues a GET whose body must be a JSON array.
 * The success listener hides the bar and hands the array to JSON_PARSE_DATA_AFTER_WEBCALL, which
 * turns each element into a PropertyListObject and attaches a PropertyListRecyclerAdapter. On
 * failure the bar is hidden and a short toast reads "Error". onDestroy cancels any request still
 * pending.
 */
package tz.go.cres;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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

public class PropertyListRecyclerActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    RecyclerView.Adapter recyclerViewadapter;
    RequestQueue requestQueue;

    /**
     * Keys read from each array element; the photo value is later handed to Picasso as the image
     * location.
     */
    String PROPERTY_NAME = "property_name";
    String REGION = "region";
    String DISTRICT = "district";
    String CATEGORY = "category";
    String PROPERTY_STATUS = "property_status";
    String CREATED = "created";
    String PROPERTY_PHOTO = "property_photo";

    /**
     * Backing list for the adapter. It is never cleared, so a second call to the parser appends to
     * the rows already there.
     */
    List<PropertyListObject> propertyListObject1;

    JsonArrayRequest jsonArrayRequest;

    ProgressBar progressBar;

    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.propertylist_recycler_main);
        requestQueue = Volley.newRequestQueue(this);

        propertyListObject1 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(PropertyListRecyclerActivity.this);
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        // Shown before the request is queued; both listeners hide it again.
        progressBar.setVisibility(View.VISIBLE);
        JSON_DATA_WEB_CALL();
    }

    public void JSON_DATA_WEB_CALL() {

        // With only a URL, this JsonArrayRequest constructor sends a GET and parses the body as a
        // JSON array. A body that is not an array, or a network failure, ends in the error
        // listener instead.
        jsonArrayRequest = new JsonArrayRequest("https://www.rental-portal.example/CAP/VolleyUpload/VolleyUpload/mob_api.php?runFunction=27",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressBar.setVisibility(View.GONE);

                        JSON_PARSE_DATA_AFTER_WEBCALL(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(PropertyListRecyclerActivity.this, "Error", Toast.LENGTH_LONG).show();
                    }
                });


        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Makes one object per element. An element missing a key throws JSONException, and the partly
     * filled object is still added with its remaining fields null. An empty array yields an
     * adapter with no rows. Example: three elements produce three rows in server order.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL(JSONArray array) {

        for (int i = 0; i < array.length(); i++) {

            PropertyListObject propertyListObject2 = new PropertyListObject();

            JSONObject json = null;

            try {
                json = array.getJSONObject(i);
                propertyListObject2.setPropertyName(json.getString(PROPERTY_NAME));
                propertyListObject2.setRegion(json.getString(REGION));
                propertyListObject2.setDistrict(json.getString(DISTRICT));
                propertyListObject2.setCategory(json.getString(CATEGORY));
                propertyListObject2.setPropertyStatus(json.getString(PROPERTY_STATUS));
                propertyListObject2.setCreated(json.getString(CREATED));
                propertyListObject2.setPropertyPhoto(json.getString(PROPERTY_PHOTO));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            propertyListObject1.add(propertyListObject2);
        }

        // A new adapter is created on every call, replacing any earlier one on the RecyclerView.
        recyclerViewadapter = new PropertyListRecyclerAdapter(propertyListObject1, this);

        recyclerView.setAdapter(recyclerViewadapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Cancelling the requests still under way, so that no answer reaches the closed screen, and ending the queue's threads
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }
}
