/*
 * Shows the open incidents in a RecyclerView, fetched through two chained POSTs. onCreateView
 * sends the first request, and its role array sets AssignTaskBool. Only when that answer arrives
 * does JSON_DATA_WEB_CALL ask for the incidents, and JSON_PARSE_DATA_AFTER_WEBCALL turns them into
 * IncidenceOpenObject cards, each carrying the flag as "true" or "false". Both requests go through
 * post, whose single error handler hides the progress bar and shows an "Error" toast. The button
 * reloads by restarting the hosting activity, and onDestroyView cancels whatever is still queued.
 */
package tz.go.cres;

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

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabFragment1 extends Fragment {
    RequestQueue requestQueue;
    RecyclerView recyclerView;
    /**
     * Holds the rows for the adapter; it is created fresh in onCreateView and only appended to by
     * the parser.
     */
    List<IncidenceOpenObject> incidenceOpenObject1;
    /**
     * Set from the role answer before the list request is sent; it stays false if that answer
     * can't be parsed.
     */
    private boolean AssignTaskBool;
    ProgressBar progressBar;
    Button button;
    /**
     * These are the JSON keys read from each incident object; propertyName, siteName and
     * department_name go into the setters named for ids.
     */
    String ID = "id";
    String PROPERTY_NAME = "propertyName";
    String SITE_NAME = "siteName";
    String DEPARTMENT_NAME = "department_name";
    String ASSET_NAME = "assetName";
    String DESCRIPTION = "description";
    String INCIDENT_PHOTO = "incidentPhoto";
    String REPORTED_BY = "reportedBy";
    String CREATED_AT = "created_at";
    String STATUS = "status";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_fragment_1, container, false);
        requestQueue = Volley.newRequestQueue(getActivity());
        incidenceOpenObject1 = new ArrayList<IncidenceOpenObject>();
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView1);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        button = (Button) v.findViewById(R.id.button);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Stays shown until either request fails or the list answer arrives.
        progressBar.setVisibility(View.VISIBLE);
        // the role decides each card's assign right, so the list is asked for once it is known
        post("9", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray roles = new JSONObject(response).getJSONArray(Config.UserRoleJSON_ARRAY);
                    // Each role overwrites the flag, so the last element of the array decides it:
                    // roles with assign_main "Y" then "N" leave it false, and an empty array
                    // leaves the earlier value.
                    for (int i = 0; i < roles.length(); i++) {
                        AssignTaskBool = roles.getJSONObject(i).getString("assign_main").equals("Y");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sits outside the try so the list is still fetched when the role answer is
                // malformed; a failed role request never reaches here, so then no list is asked
                // for.
                JSON_DATA_WEB_CALL();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing and restarting the activity with its own intent rebuilds this
                // fragment, which sends both requests again.
                getActivity().finish();
                startActivity(getActivity().getIntent());
            }
        });
        return v;
    }

    /**
     * Every request of this fragment goes through here, so one error handler covers the role
     * request and the list request alike.
     */
    private void post(String runFunction, Response.Listener<String> listener) {
        requestQueue.add(new UserPostRequest(getActivity(), runFunction, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
            }
        }));
    }

    public void JSON_DATA_WEB_CALL() {
        post("13", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden before parsing, so a malformed answer leaves the bar gone and no adapter
                // set.
                progressBar.setVisibility(View.GONE);
                try {
                    JSON_PARSE_DATA_AFTER_WEBCALL(new JSONObject(response).getJSONArray(Config.JSON_ARRAY));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void JSON_PARSE_DATA_AFTER_WEBCALL(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            // A JSON error on one element is printed, and the object is still added with the
            // fields read before the failing key, so the card count always equals the array
            // length.
            IncidenceOpenObject incidenceOpenObject2 = new IncidenceOpenObject();
            try {
                JSONObject json = array.getJSONObject(i);
                incidenceOpenObject2.setIncidentId(json.getInt(ID));
                incidenceOpenObject2.setPropertyId(json.getString(PROPERTY_NAME));
                incidenceOpenObject2.setSiteId(json.getString(SITE_NAME));
                incidenceOpenObject2.setDepartmentId(json.getString(DEPARTMENT_NAME));
                incidenceOpenObject2.setAssetName(json.getString(ASSET_NAME));
                incidenceOpenObject2.setDescription(json.getString(DESCRIPTION));
                incidenceOpenObject2.setIncidentPhoto(json.getString(INCIDENT_PHOTO));
                incidenceOpenObject2.setReportedBy(json.getString(REPORTED_BY));
                incidenceOpenObject2.setCreated_at(json.getString(CREATED_AT));
                incidenceOpenObject2.setIncidentStatus(json.getString(STATUS));
                incidenceOpenObject2.setAssignPermission(AssignTaskBool ? "true" : "false");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            incidenceOpenObject1.add(incidenceOpenObject2);
        }
        // A new adapter is set over the whole list once, after every element has been added.
        recyclerView.setAdapter(new IncidenceOpenRecyclerViewAdapter(incidenceOpenObject1, getActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Cancelling the requests still under way, so that no answer reaches the closed view, and ending the queue's threads
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }
}
