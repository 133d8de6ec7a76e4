/*
 * Fetches the signed-in user's tasks from the server and shows them as a scrolling list inside a
 * tab. onCreateView wires the views and a fresh Volley queue, then JSON_DATA_WEB_CALL posts the
 * stored user id. Its success listener pulls the array out of the reply and hands it to
 * JSON_PARSE_DATA_AFTER_WEBCALL, which turns each element into a TaskCompleteObject, appends it to
 * taskCompleteObject1 and attaches a new TaskCompleteRecyclerViewAdapter. Both listeners hide the
 * progress bar that onCreateView shows. onDestroyView cancels what is still queued and stops the
 * queue, so it stays paired with the queue created in onCreateView.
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

public class TaskFragment3 extends Fragment {
    RecyclerView recyclerView;
    List<TaskCompleteObject> taskCompleteObject1;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    RecyclerView.Adapter recyclerViewadapter;
    JsonArrayRequest myTasks;
    RequestQueue requestQueue;
    ProgressBar progressBar;
    Button button;
    /**
     * Last array taken from a reply; within this class it is only passed on to the parser.
     */
    private JSONArray MyTasks;
    private Context context;

    /**
     * JSON keys read from each task element; if one is missing, getString throws and that
     * element's parsing stops at that key.
     */
    private String KEY_USER_EMAIL = "email";
    String M_ID = "m_id";
    String PROPERTY_NAME = "propertyName";
    String SITE_NAME = "siteName";
    String DEPARTMENT_NAME = "department_name";
    String ASSET_NAME = "assetName";
    String DESCRIPTION = "description";
    String VENDOR = "vendor";
    String TYPE = "type";
    String HR = "user_name";
    String START_TIME = "startTime";
    String END_TIME = "endTime";
    String INCIDENT_PHOTO = "incidentPhoto";
    String STATUS = "status";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.task_tab_fragment_3, container, false);
        // Built before JSON_DATA_WEB_CALL runs because that call adds its request here; each new
        // view gets its own queue, matching the stop in onDestroyView.
        requestQueue = Volley.newRequestQueue(getActivity());
        // Starts empty for every new view, so rows from an earlier view of this fragment are not
        // carried over.
        taskCompleteObject1 = new ArrayList<>();
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView1);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        button = (Button) v.findViewById(R.id.button);

        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        // Stays visible until a listener answers; both the success and the error path set it to
        // GONE.
        progressBar.setVisibility(View.VISIBLE);


        JSON_DATA_WEB_CALL();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host activity and starting it again with its own intent rebuilds
                // every tab, which sends the request again and reloads this list.
                getActivity().finish();
                startActivity(getActivity().getIntent());
            }
        });

        return v;
    }


    public void JSON_DATA_WEB_CALL() {
        // The POST body carries only the user_id from getParams; the reply is taken as a plain
        // string and parsed in the listener.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://server.example/app/VolleyUpload/VolleyUpload/mob_api.php?runFunction=39",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            // The reply must be a JSON object holding an array under
                            // Config.TasksJSON_ARRAY; otherwise the JSONException is only printed
                            // and the list stays empty, with the progress bar already hidden.
                            JSONObject j = new JSONObject(response);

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

                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Read when Volley builds the request body, not when the request object is
                // created; with no stored id the literal text Not Available is sent as user_id.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                String user_id = sharedPreferences.getString("id", "Not Available");

                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                return params;
            }

        };

        requestQueue.add(stringRequest);
    }

    public void JSON_PARSE_DATA_AFTER_WEBCALL(JSONArray array) {
        // Elements are appended in array order, so list position i shows element i; an empty array
        // still installs an adapter that shows no rows.
        for (int i = 0; i < array.length(); i++) {
            TaskCompleteObject taskCompleteObject2 = new TaskCompleteObject();
            JSONObject json = null;
            // The setters run in order, so if a key is missing the fields before it are filled,
            // the rest keep their defaults, and the object is still added below.
            try {

                json = array.getJSONObject(i);
                taskCompleteObject2.setMId(json.getString(M_ID));
                taskCompleteObject2.setPropertyId(json.getString(PROPERTY_NAME));
                taskCompleteObject2.setSiteId(json.getString(SITE_NAME));
                taskCompleteObject2.setDepartmentId(json.getString(DEPARTMENT_NAME));
                taskCompleteObject2.setAssetName(json.getString(ASSET_NAME));
                taskCompleteObject2.setDescription(json.getString(DESCRIPTION));
                taskCompleteObject2.setVendor(json.getString(VENDOR));
                taskCompleteObject2.setType(json.getString(TYPE));
                taskCompleteObject2.setHr(json.getString(HR));
                taskCompleteObject2.setStartTime(json.getString(START_TIME));
                taskCompleteObject2.setEndTime(json.getString(END_TIME));
                taskCompleteObject2.setIncidentPhoto(json.getString(INCIDENT_PHOTO));
                taskCompleteObject2.setStatus(json.getString(STATUS));


            } catch (JSONException e) {
                e.printStackTrace();
            }


            taskCompleteObject1.add(taskCompleteObject2);

        }


        // A new adapter is created for each reply and given taskCompleteObject1 itself, so the
        // rows reflect that shared list.
        recyclerViewadapter = new TaskCompleteRecyclerViewAdapter(taskCompleteObject1, getActivity());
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
