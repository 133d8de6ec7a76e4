/*
 * Fetches the signed-in user's tasks from a server endpoint and lists them on a screen of their
 * own. onCreate sets up the views and a Volley queue, then JSON_DATA_WEB_CALL posts the stored
 * user id. The success listener takes the array from the reply, and JSON_PARSE_DATA_AFTER_WEBCALL
 * turns each element into a TaskObject in taskObject1 before attaching a TaskRecyclerViewAdapter.
 * Either listener hides the progress bar that onCreate shows, and onDestroy cancels outstanding
 * requests and stops the queue. The parser here reads neither m_id nor status, so those parts of
 * TaskObject are not filled by this class.
 */
package tz.go.cres;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class TaskRecyclerActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    List<TaskObject> taskObject1;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    RecyclerView.Adapter recyclerViewadapter;
    JsonArrayRequest jsonArrayRequest;
    RequestQueue requestQueue;
    String[] response2;
    ProgressBar progressBar;
    Button button;
    private JSONArray MyTasks;

    /**
     * Keys looked up in each task element; a key absent from an element makes getString throw and
     * stops filling that element.
     */
    private String KEY_USER_EMAIL = "email";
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_recycler_main);
        // Built before JSON_DATA_WEB_CALL, since that call adds its request to this queue;
        // onDestroy stops it when the screen ends.
        requestQueue = Volley.newRequestQueue(this);
        // Filled only by the parser; it starts empty each time onCreate runs.
        taskObject1 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        button = (Button) findViewById(R.id.button);

        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        // Hidden again by whichever listener answers first, success or error.
        progressBar.setVisibility(View.VISIBLE);


        JSON_DATA_WEB_CALL();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing this screen and starting it again with the same intent runs onCreate
                // afresh, which sends a new request and builds the list from an empty taskObject1.
                finish();
                startActivity(getIntent());
            }
        });
    }


    public void JSON_DATA_WEB_CALL() {
        // A POST whose only parameter is user_id; the reply arrives as a string and is parsed in
        // the listener.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://server.example/app/VolleyUpload/VolleyUpload/mob_api.php?runFunction=15",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            // The reply has to be a JSON object with the array under
                            // Config.TasksJSON_ARRAY; any other shape only prints the
                            // JSONException, leaving an empty list and no message to the user.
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
                        Toast.makeText(TaskRecyclerActivity.this, "Error", Toast.LENGTH_LONG).show();
                    }

                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Read when Volley builds the body; if no id is stored, the text Not Available
                // goes out as user_id.
                SharedPreferences sharedPreferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                String user_id = sharedPreferences.getString("id", "Not Available");

                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                return params;
            }

        };

        requestQueue.add(stringRequest);
    }

    public void JSON_PARSE_DATA_AFTER_WEBCALL(JSONArray array) {
        // Array order becomes row order; an empty array still ends with an adapter attached that
        // shows nothing.
        for (int i = 0; i < array.length(); i++) {
            TaskObject taskObject2 = new TaskObject();
            JSONObject json = null;
            // If a key is missing, the fields set before it keep their values, the later ones stay
            // unset, and the object is still added to the list.
            try {

                json = array.getJSONObject(i);
                taskObject2.setPropertyId(json.getString(PROPERTY_NAME));
                taskObject2.setSiteId(json.getString(SITE_NAME));
                taskObject2.setDepartmentId(json.getString(DEPARTMENT_NAME));
                taskObject2.setAssetName(json.getString(ASSET_NAME));
                taskObject2.setDescription(json.getString(DESCRIPTION));
                taskObject2.setVendor(json.getString(VENDOR));
                taskObject2.setType(json.getString(TYPE));
                taskObject2.setHr(json.getString(HR));
                taskObject2.setStartTime(json.getString(START_TIME));
                taskObject2.setEndTime(json.getString(END_TIME));
                taskObject2.setIncidentPhoto(json.getString(INCIDENT_PHOTO));

            } catch (JSONException e) {
                e.printStackTrace();
            }


            taskObject1.add(taskObject2);

        }


        // A new adapter per reply, built over taskObject1 itself rather than a copy.
        recyclerViewadapter = new TaskRecyclerViewAdapter(taskObject1, this);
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
