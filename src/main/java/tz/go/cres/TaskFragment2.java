/*
 * Fetches a list of tasks for the signed-in user from the server and shows each one as a
 * TaskOverdueObject row. onCreateView sets up the views and a Volley queue, shows the progress bar
 * and calls JSON_DATA_WEB_CALL. That method POSTs the stored user_id, and its success callback
 * hands the array under Config.TasksJSON_ARRAY to JSON_PARSE_DATA_AFTER_WEBCALL, which fills
 * taskOverdueObject1 and attaches a TaskOverdueRecyclerViewAdapter. The button relaunches the host
 * activity, and onDestroyView cancels queued requests and stops the queue.
 */
package tz.go.cres;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskFragment2 extends Fragment {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    RecyclerView.Adapter recyclerViewadapter;
    List<TaskOverdueObject> taskOverdueObject1;
    RequestQueue requestQueue;
    JsonArrayRequest myTasks;
    private JSONArray MyTasks;
    private Context context;
    private String KEY_USER_EMAIL = "email";
    ProgressBar progressBar;
    /**
     * These keys must match the server's field names exactly, because getString throws for a
     * missing key.
     */
    String M_ID = "m_id";
    /**
     * Values read under these name keys are stored through the setPropertyId, setSiteId and
     * setDepartmentId setters.
     */
    String PROPERTY_NAME ="propertyName";
    String SITE_NAME ="siteName";
    String DEPARTMENT_NAME ="department_name";
    String ASSET_NAME ="assetName";
    String DESCRIPTION ="description";
    String VENDOR ="vendor";
    String TYPE ="type";
    /**
     * HR reads the server's "user_name" field.
     */
    String HR ="user_name";
    String START_TIME ="startTime";
    String END_TIME ="endTime";
    String INCIDENT_PHOTO = "incidentPhoto";
    Button button;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate task_tab_fragment_2.xml
        View v = inflater.inflate(R.layout.task_tab_fragment_2, container, false);
        // A new queue is made for each view, because onDestroyView stops the previous one.
        requestQueue = Volley.newRequestQueue(getActivity());

        // Initialize array
        taskOverdueObject1 = new ArrayList<TaskOverdueObject>();
        // Initialize recyclerview
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView1);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        button = (Button) v.findViewById(R.id.button);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        // The bar stays visible until the request answers or fails.
        progressBar.setVisibility(View.VISIBLE);
        JSON_DATA_WEB_CALL();
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing and then starting the activity with its own intent rebuilds this
                // fragment and sends the request again.
                getActivity().finish();
                startActivity(getActivity().getIntent());
            }
        });
        return v;
    }

    /**
     * Sends one POST carrying user_id. On success it parses the rows, and on a network error it
     * hides the bar and shows a toast.
     */
    public void JSON_DATA_WEB_CALL() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.assets-server.example/app/VolleyUpload/VolleyUpload/mob_api.php?runFunction=38",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The bar is hidden before parsing, so it goes away even when the body is
                        // not valid JSON.
                        progressBar.setVisibility(View.GONE);
                        JSONObject j = null;
                        try {
                            j = new JSONObject(response);
                            // The rows are read from the Config.TasksJSON_ARRAY key. If that key
                            // is missing, the catch runs, no adapter is set and the list stays
                            // blank.
                            MyTasks = j.getJSONArray(Config.TasksJSON_ARRAY);
                            JSON_PARSE_DATA_AFTER_WEBCALL(MyTasks);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // When no id is stored, the text "Not Available" is sent as user_id.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                String id = sharedPreferences.getString("id", "Not Available");
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters
                params.put("user_id", id);
                //returning parameters
                return params;
            }
        };
        //Adding request to the queue
        requestQueue.add(stringRequest);
    }

    /**
     * Makes one TaskOverdueObject per element and appends it to the list, then attaches a new
     * adapter over the whole list. An empty array gives an adapter with no rows.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            TaskOverdueObject taskOverdueObject2 = new TaskOverdueObject();
            JSONObject json = null;
            try {
                // A missing key throws at that setter. Earlier fields keep their values, later
                // ones stay unset, and the object is still added.
                json = array.getJSONObject(i);
                taskOverdueObject2.setMId(json.getString(M_ID));
                taskOverdueObject2.setPropertyId(json.getString(PROPERTY_NAME));
                taskOverdueObject2.setSiteId(json.getString(SITE_NAME));
                taskOverdueObject2.setDepartmentId(json.getString(DEPARTMENT_NAME));
                taskOverdueObject2.setAssetName(json.getString(ASSET_NAME));
                taskOverdueObject2.setDescription(json.getString(DESCRIPTION));
                taskOverdueObject2.setVendor(json.getString(VENDOR));
                taskOverdueObject2.setType(json.getString(TYPE));
                taskOverdueObject2.setHr(json.getString(HR));
                taskOverdueObject2.setStartTime(json.getString(START_TIME));
                taskOverdueObject2.setEndTime(json.getString(END_TIME));
                taskOverdueObject2.setIncidentPhoto(json.getString(INCIDENT_PHOTO));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This add sits outside the try, so an element that failed part-way still becomes a
            // row.
            taskOverdueObject1.add(taskOverdueObject2);
        }
        // The adapter receives the fragment's own list and the activity as its context.
        recyclerViewadapter = new TaskOverdueRecyclerViewAdapter(taskOverdueObject1,getActivity());
        recyclerView.setAdapter(recyclerViewadapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Cancelling the requests still under way, so that no answer reaches the closed view, and ending the queue's threads
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }
}
