/*
 * Loads the signed-in user's role and then the list of close incidents from the server, and shows
 * the incidents in a RecyclerView with an approve permission on each row. onCreateView sets up the
 * views and a Volley queue and calls userRole. The role request's success callback parses the role
 * into ApproveTaskBool and only then calls JSON_DATA_WEB_CALL, so the flag is settled before
 * JSON_PARSE_DATA_AFTER_WEBCALL copies it into each IncidenceCloseObject. Both requests POST the
 * user_id kept in the "myloginapp" preferences. The refresh button relaunches the host activity,
 * and onDestroyView cancels whatever requests are still queued.
 */
package tz.go.cres;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

/**
 * The fields hold the views found in onCreateView, the one Volley queue used by both requests, the
 * role flag, and the JSON key names read from each incident object.
 */
public class TabFragment2 extends Fragment {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    RecyclerView.Adapter recyclerViewadapter;
    List<IncidenceCloseObject> incidenceCloseObject1;
    RequestQueue requestQueue;
    String ApproveTask;
    JsonArrayRequest jsonArrayRequest;
    /**
     * Each array holds the last parsed response and is read only right after it is assigned.
     */
    private JSONArray RoleResult,CloseIncidents;
    /**
     * Defaults to false. It stays false when the role JSON fails to parse or its array is empty,
     * and when the array has several entries the last one decides.
     */
    private boolean ApproveTaskBool;
    ProgressBar progressBar;
    /**
     * These keys must match the server's field names exactly, because getString throws
     * JSONException for a missing key.
     */
    String ID ="id";
    String ACTIVITY = "activity";
    String START_DATE = "startDate";
    String CLOSE_DATE = "closeDate";
    String OFFICER = "officer";
    String MAINTANANCE_COST = "maintanance_cost";
    String CLOSE_COMMENT = "close_comment";
    String DISAPPROVE_COMMENT = "disapprove_comment";
    String VENDOR = "vendor";
    String ASSET_TAG = "assetTag";
    String LOCATION = "location";
    String SITE = "site";
    String DEPARTMENT = "department";
    String INCIDENT_PHOTO = "incidentPhoto";
    String ASSET_NAME = "assetName";
    Button button;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate tab_fragment_2.xml
        View v = inflater.inflate(R.layout.tab_fragment_2, container, false);
        // A new queue is made each time the view is created, because onDestroyView stops the
        // previous one.
        requestQueue = Volley.newRequestQueue(getActivity());

        // Initialize array
        incidenceCloseObject1 = new ArrayList<IncidenceCloseObject>();
        // Initialize recyclerview
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView1);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        button = (Button) v.findViewById(R.id.button);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        Log.d("debugMode","The application stopped after this");
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        // The bar stays visible across both requests and is hidden when the listing answers or
        // when either request fails.
        progressBar.setVisibility(View.VISIBLE);
        // Only the role request starts here; the listing request is sent from its success
        // callback.
        userRole();
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing and then starting the activity with its own intent rebuilds this
                // fragment, which re-runs both requests with an empty list.
                getActivity().finish();
                startActivity(getActivity().getIntent());
            }
        });
        return v;
    }



    /**
     * Sends the role request. On success it parses the role and chains to the listing request. On
     * a network error it hides the bar and shows a toast, and the listing request is never sent.
     */
    public void userRole(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.assets-server.example/app/VolleyUpload/VolleyUpload/mob_api.php?runFunction=9",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject j = null;
                        try {
                            j = new JSONObject(response);
                            // If the response is not JSON or has no array under this key, the
                            // exception skips the parse and the flag keeps its current value.
                            RoleResult = j.getJSONArray(Config.UserRoleJSON_ARRAY);
                            JSON_PARSE_DATA_AFTER_WEBCALL_USER_ROLE(RoleResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This call sits outside the try, so the incident list still loads when
                        // role parsing fails; the rows then get whatever ApproveTaskBool already
                        // held, which is false on the first load.
                        JSON_DATA_WEB_CALL();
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
                // Volley calls getParams when it builds the POST body. If no id was stored, the
                // text "Not Available" is sent as user_id. The email read here is not added to the
                // parameters.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                String email = sharedPreferences.getString("email", "Not Available");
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
     * Reads "update_main" from each element, and only the exact string "Y" sets the flag true; "y"
     * or "N" set it false. For example [{"update_main":"Y"},{"update_main":"N"}] ends false. An
     * element without the key throws, is logged, and leaves the value from the previous element.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL_USER_ROLE(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = null;
            try {
                json = array.getJSONObject(i);
                String APPROVE_TASK = "update_main";
                ApproveTask = json.getString(APPROVE_TASK);
                if(ApproveTask.equals("Y")){
                    ApproveTaskBool = true;
                }else{
                    ApproveTaskBool =false;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Sends the incident listing request with the same user_id parameter. On success it builds the
     * rows, and on a network error it hides the bar and shows a toast.
     */
    public void JSON_DATA_WEB_CALL() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.assets-server.example/app/VolleyUpload/VolleyUpload/mob_api.php?runFunction=14",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The bar is hidden before parsing, so it goes away even when the response
                        // turns out not to be valid JSON.
                        progressBar.setVisibility(View.GONE);
                        JSONObject j = null;
                        try {
                            j = new JSONObject(response);
                            // When the array under Config.JSON_ARRAY is missing, the catch below
                            // runs, no adapter is set, and the list stays blank.
                            CloseIncidents = j.getJSONArray(Config.JSON_ARRAY);
                            JSON_PARSE_DATA_AFTER_WEBCALL(CloseIncidents);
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
     * Builds one IncidenceCloseObject per element and appends it to the list, then attaches a new
     * adapter over the whole list. An empty array yields an adapter with no rows.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            IncidenceCloseObject incidenceCloseObject2 = new IncidenceCloseObject();
            JSONObject json = null;
            try {
                // A missing key throws at that setter. Fields set before it keep their values,
                // later ones stay unset, and the object is still added below.
                json = array.getJSONObject(i);
                incidenceCloseObject2.setMaintananceId(json.getString(ID));
                incidenceCloseObject2.setActivities(json.getString(ACTIVITY));
                incidenceCloseObject2.setStartDate(json.getString(START_DATE));
                incidenceCloseObject2.setCloseDate(json.getString(CLOSE_DATE));
                incidenceCloseObject2.setOfficer(json.getString(OFFICER));
                incidenceCloseObject2.setMaintananceCost(json.getString(MAINTANANCE_COST));
                incidenceCloseObject2.setCloseComment(json.getString(CLOSE_COMMENT));
                incidenceCloseObject2.setDisComment(json.getString(DISAPPROVE_COMMENT));
                incidenceCloseObject2.setVendor(json.getString(VENDOR));
                incidenceCloseObject2.setAssetTag(json.getString(ASSET_TAG));
                incidenceCloseObject2.setLocation(json.getString(LOCATION));
                incidenceCloseObject2.setSite(json.getString(SITE));
                incidenceCloseObject2.setDepartment(json.getString(DEPARTMENT));
                incidenceCloseObject2.setIncidentPhoto(json.getString(INCIDENT_PHOTO));
                incidenceCloseObject2.setAssetName(json.getString(ASSET_NAME));

                // The permission is stored as the string "true" or "false", and every row gets the
                // same value from the one role flag.
                if(ApproveTaskBool){
                    incidenceCloseObject2.setApprovePermission("true");
                }else if(!ApproveTaskBool){
                    incidenceCloseObject2.setApprovePermission("false");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This add sits outside the try, so an element that failed part-way still becomes a
            // row.
            incidenceCloseObject1.add(incidenceCloseObject2);
        }
        // The adapter receives the fragment's own list and the activity as its context.
        recyclerViewadapter = new IncidenceCloseRecyclerViewAdapter(incidenceCloseObject1,getActivity());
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
