/*
 * Lets a user hand an open incident to either an officer or a vendor and posts that choice to the
 * API. onCreate shows the incident passed in the intent, fills the type spinner and starts two
 * lookups through getNames, which keep the returned JSON arrays and fill the officer and vendor
 * spinners. The type spinner decides which name spinner is visible. Assign reads the current pick
 * back against the kept array by index and sends the ids. All requests share one queue, which
 * onDestroy cancels and stops.
 */
package tz.go.cres;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignIncident extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    RequestQueue requestQueue;
    /**
     * Form keys for the assign post: the incident id, whether it goes to an officer or a vendor,
     * and the chosen person's id.
     */
    private String KEY_ID = "id";
    private String KEY_ASSIGN_TO = "assignTo";
    private String KEY_ASSIGNEE = "assigneeId";
    private Spinner typeSpinner, officerSpinner, vendorSpinner;
    private Button buttonAssign;
    /**
     * Raw arrays from the two lookups, kept so that a spinner position can be turned back into an
     * id. Each stays null until its response arrives.
     */
    private JSONArray OfficerResult, VendorResult;
    private String incidentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_incident);
        requestQueue = Volley.newRequestQueue(this);
        // The intent must carry an IncidenceOpenObject under "obj"; the cast and the id read below
        // fail without it.
        IncidenceOpenObject incidence = (IncidenceOpenObject) getIntent().getSerializableExtra("obj");
        incidentId = String.valueOf(incidence.getIncidentId());

        ((TextView) findViewById(R.id.incidentId)).setText("Incident " + incidentId);
        ((TextView) findViewById(R.id.assetName)).setText(incidence.getAssetName());
        ((TextView) findViewById(R.id.description)).setText(incidence.getDescription());
        ((TextView) findViewById(R.id.propertyId)).setText(incidence.getPropertyId() + ", " + incidence.getSiteId());
        ((TextView) findViewById(R.id.reportedBy)).setText(incidence.getReportedBy());
        Picasso.with(this).load(incidence.getIncidentPhoto()).into((ImageView) findViewById(R.id.thumbnail));

        typeSpinner = (Spinner) findViewById(R.id.report_type);
        officerSpinner = (Spinner) findViewById(R.id.officer);
        vendorSpinner = (Spinner) findViewById(R.id.vendor);
        // The vendor list starts hidden because the type spinner starts at position 0, the
        // officer.
        vendorSpinner.setVisibility(View.GONE);
        // The order matters: position 0 means officer and any other position means vendor, both in
        // onItemSelected and in Assign.
        String[] assignee_type = {"Cres Officer", "Vendor"};
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, assignee_type);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(spinnerArrayAdapter);
        typeSpinner.setOnItemSelectedListener(this);

        buttonAssign = (Button) findViewById(R.id.btn_assign);
        buttonAssign.setOnClickListener(this);

        // The two lookups run at the same time on the shared queue and can finish in either order,
        // since each fills only its own spinner and array.
        getNames("16", Config.OffJSON_ARRAY, "officer_name", officerSpinner);
        getNames("17", Config.VenJSON_ARRAY, "vendor_name", vendorSpinner);
    }

    /**
     * Fetches a name list for one spinner by calling the API with the given run function, then
     * takes the named array from the reply and lists the nameKey value of each entry in array
     * order. That order is what lets Assign use a spinner position as an array index.
     */
    private void getNames(final String runFunction, final String arrayName, final String nameKey, final Spinner spinner) {
        StringRequest stringRequest = new StringRequest(Config.API + "?runFunction=" + runFunction,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray result = new JSONObject(response).getJSONArray(arrayName);
                            // The spinner's identity decides which kept array the reply belongs
                            // to, so any spinner other than the officer one is treated as the
                            // vendor.
                            if (spinner == officerSpinner) {
                                OfficerResult = result;
                            } else {
                                VendorResult = result;
                            }
                            List<String> names = new ArrayList<String>();
                            for (int i = 0; i < result.length(); i++) {
                                names.add(result.getJSONObject(i).getString(nameKey));
                            }
                            spinner.setAdapter(new ArrayAdapter<String>(AssignIncident.this, android.R.layout.simple_spinner_dropdown_item, names));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(AssignIncident.this, "Error", Toast.LENGTH_LONG).show();
                    }
                });
        requestQueue.add(stringRequest);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Selecting position 0 shows only the officer spinner; selecting 1 shows only the vendor
        // spinner.
        boolean officer = pos == 0;
        officerSpinner.setVisibility(officer ? View.VISIBLE : View.GONE);
        vendorSpinner.setVisibility(officer ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Posts the assignment after checking that the chosen list has loaded and has a selection. For
     * example, if "Vendor" is chosen before the vendor lookup returns, VendorResult is still null,
     * so the user is asked to choose and nothing is sent.
     */
    private void Assign() {
        final boolean officer = typeSpinner.getSelectedItemPosition() == 0;
        final Spinner spinner = officer ? officerSpinner : vendorSpinner;
        final JSONArray result = officer ? OfficerResult : VendorResult;
        if (result == null || spinner.getSelectedItemPosition() < 0) {
            Toast.makeText(this, "Please choose who to assign", Toast.LENGTH_LONG).show();
            return;
        }
        // The dialog cannot be cancelled, so it stays until one of the two listeners below
        // dismisses it.
        final ProgressDialog loading = ProgressDialog.show(this, "Uploading...", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.API + "?runFunction=40",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        loading.dismiss();
                        Toast.makeText(AssignIncident.this, s, Toast.LENGTH_LONG).show();
                        // Any reply at all counts as done: the server's text is shown and the
                        // screen closes.
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        loading.dismiss();
                        Toast.makeText(AssignIncident.this, "Error", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new Hashtable<String, String>();
                try {
                    // The selected position indexes straight into the kept array, because getNames
                    // listed the names in the same order. If the id key is missing, the assignee
                    // key is left out and the other keys are still sent.
                    JSONObject json = result.getJSONObject(spinner.getSelectedItemPosition());
                    parameters.put(KEY_ASSIGNEE, json.getString(officer ? "officer_id" : "vendor_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                parameters.put(KEY_ID, incidentId);
                parameters.put(KEY_ASSIGN_TO, officer ? "officer" : "vendor");
                // The user id comes from the "myloginapp" preferences under "id", with "Not
                // Available" sent when nothing is stored.
                parameters.put("user_id", getSharedPreferences("myloginapp", Context.MODE_PRIVATE).getString("id", "Not Available"));
                return parameters;
            }
        };
        requestQueue.add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        if (v == buttonAssign) {
            Assign();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Cancelling the requests still under way, so that no answer reaches the closed screen, and ending the queue's threads
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }
}
