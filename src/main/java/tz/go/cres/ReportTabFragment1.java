/*
 * Shows a report for one asset tag, typed or scanned, in one of two forms picked from a spinner:
 * maintenance cost against book value, or transaction history. A click on the report button reads
 * the tag, reveals the matching card and the progress bar, and queues two POST requests on the
 * fragment's Volley queue. One request fills the card's header views and the other fills that
 * card's RecyclerView with rows. Both send the tag held in the shared assetTag field, and their
 * answers may arrive in either order because each writes different views. The queue is created
 * with the view and cancelled and stopped when the view is destroyed.
 */
package tz.go.cres;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own three buttons, so every press goes through onClick and is
 * told apart by view id.
 */
public class ReportTabFragment1 extends Fragment implements View.OnClickListener {


    private Spinner RepSpinner;
    private ImageView AssetPhotoT;
    private TextView AssetNameT;
    private TextView AssetTagT;
    private CardView CardViewTrans;

    /**
     * Header arrays from the last answers of the two header requests; each successful answer
     * replaces the previous one.
     */
    private JSONArray AssetMaintenanceReport;
    private JSONArray AssetTransactionReport;

    private static final String TAG = "AssetReport";
    private TextView BookValueM;
    private TextView TotalMaintenanceM;
    private TextView AssetTagM;
    private TextView AssetNameM;
    private ImageView AssetPhotoM;
    /**
     * Set from a successful scan, but the requests send assetTag, which onClick takes from the
     * text field.
     */
    private String AssetTag;
    private CardView CardVIewMain;

    /**
     * Row arrays from the last answers of the two row requests.
     */
    private JSONArray MaintenanceCosts;
    private JSONArray TransactionCosts;

    private Button performAudit;

    /**
     * Static, so it holds the tag field of the most recently created view; every success handler
     * clears it once a report has loaded.
     */
    public static EditText editText;

    JsonArrayRequest jsonArrayRequest;

    RequestQueue requestQueue;

    RecyclerView recyclerViewM;

    RecyclerView.Adapter recyclerViewadapterM;

    RecyclerView.LayoutManager recyclerViewlayoutManagerM;

    List<MaintenanceAssetReportObject> maintenanceAssetReportObject1;

    RecyclerView recyclerViewT;

    RecyclerView.Adapter recyclerViewadapterT;

    RecyclerView.LayoutManager recyclerViewlayoutManagerT;

    List<TransactionAssetReportObject> transactionAssetReportObject1;

    private String item;

    /**
     * Tag sent by all four requests; onClick writes it before any of them is queued, so it is
     * never null when getParams builds a body.
     */
    private String assetTag;

    private String total;

    /**
     * POST parameter name under which every request sends the tag.
     */
    private String KEY_ASSET = "assetTag";

    /**
     * JSON keys for the maintenance answers: the first five are read for the header card, the last
     * four for each row.
     */
    String ASSET_NAME = "asset_name";
    String ASSET_TAG = "asset_tag";
    String ASSET_PHOTO = "asset_photo";
    String TOTAL_MAINTENANCE = "total_maintenance";
    String BOOK_VALUE = "book_value";
    String COUNTER = "counter";
    String ACTIVITY = "activity";
    String COST = "cost";
    String CLOSED_DATE = "closed_date";

    /**
     * JSON keys for the transaction answers; name, tag and photo match their maintenance
     * counterparts, and STATUS reads the key action.
     */
    String T_ASSET_NAME = "asset_name";
    String T_ASSET_TAG = "asset_tag";
    String T_ASSET_PHOTO = "asset_photo";
    String FROM = "from";
    String TO = "to";
    String STATUS = "action";
    String ASSIGNED_BY = "assignedBy";
    String DATE = "date";
    String RETURN_DATE = "returnDate";


    ProgressBar progressBar;

    private Boolean wrong;

    Context context;

    /**
     * Only wires up views, the spinner and the buttons; no request runs until a button is pressed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_tab_fragment_1, container, false);
        // A new queue for each created view, paired with the cancel and stop in onDestroyView.
        requestQueue = Volley.newRequestQueue(getActivity());

        Button buttonUpload = (Button) v.findViewById(R.id.btn_showAssetReport);
        Button buttonBarcode = (Button) v.findViewById(R.id.btn_barcode);
        performAudit = (Button) v.findViewById(R.id.performAudit);
        editText = (EditText) v.findViewById(R.id.input_barcode);
        // Focus starts on the layout rather than on the tag field.
        v.findViewById(R.id.mainLayout).requestFocus();
        // onClick compares the selected item against these same labels, so a label changed here
        // must also change there.
        String[] report_type = {"Maintenance Cost Vs Book Value", "Transaction"};

        RepSpinner = (Spinner) v.findViewById(R.id.report_type);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, report_type);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        RepSpinner.setAdapter(spinnerArrayAdapter);

        AssetNameT = (TextView) v.findViewById(R.id.assetNameT);
        AssetTagT = (TextView) v.findViewById(R.id.assetTagT);
        AssetPhotoT = (ImageView) v.findViewById(R.id.assetPhotoT);

        AssetNameM = (TextView) v.findViewById(R.id.assetNameM);
        AssetTagM = (TextView) v.findViewById(R.id.assetTagM);
        AssetPhotoM = (ImageView) v.findViewById(R.id.assetPhotoM);
        BookValueM = (TextView) v.findViewById(R.id.bookValueM);
        TotalMaintenanceM = (TextView) v.findViewById(R.id.totalMaintenance);

        CardViewTrans = (CardView) v.findViewById(R.id.cardviewTrans);
        // Both report cards and the progress bar start hidden; only onClick reveals them.
        CardViewTrans.setVisibility(View.GONE);
        CardVIewMain = (CardView) v.findViewById(R.id.cardviewMain);
        CardVIewMain.setVisibility(View.GONE);

        buttonBarcode.setOnClickListener(this);
        buttonUpload.setOnClickListener(this);
        performAudit.setOnClickListener(this);
        // Each row list is created once per view and reused; every parse clears it and refills it.
        maintenanceAssetReportObject1 = new ArrayList<>();
        transactionAssetReportObject1 = new ArrayList<>();

        recyclerViewM = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerViewT = (RecyclerView) v.findViewById(R.id.recyclerViewT);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // Fixed size tells each RecyclerView that its own bounds do not change when its adapter's
        // content changes.
        recyclerViewM.setHasFixedSize(true);
        recyclerViewT.setHasFixedSize(true);

        // Each RecyclerView gets its own layout manager, because one instance can be attached to
        // only one RecyclerView.
        recyclerViewlayoutManagerM = new LinearLayoutManager(getActivity());
        recyclerViewlayoutManagerT = new LinearLayoutManager(getActivity());

        recyclerViewM.setLayoutManager(recyclerViewlayoutManagerM);
        recyclerViewT.setLayoutManager(recyclerViewlayoutManagerT);

        return v;
    }

    //Barcode logic
    public void scanBarcode(View view) {
        // Starts the scanner from the hosting activity; its answer is handled in onActivityResult
        // below.
        new IntentIntegrator(getActivity()).initiateScan();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult gives null when the request code is not the scanner's, and such
        // calls fall through to the usual handling; a result with null contents means the scan was
        // backed out of.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                Log.d("MainActivity", "Cancelled scan");
                Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                Log.d("MainActivity", "Scanned");
                // Only fills the field; no report is fetched until the report button is pressed.
                editText.setText(result.getContents());
                AssetTag = result.getContents();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Writes the maintenance header card. Every element overwrites the same four text views and
     * the photo, so with several elements the last one wins, and an empty array leaves the card
     * with whatever it showed before. An element missing a key stops at the failing getString, so
     * views set before that point take the new values and the rest keep the old ones.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL_MAINTENANCE(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject json = array.getJSONObject(i);

                AssetNameM.setText(json.getString(ASSET_NAME));
                AssetTagM.setText(json.getString(ASSET_TAG));
                TotalMaintenanceM.setText(json.getString(TOTAL_MAINTENANCE));
                BookValueM.setText(json.getString(BOOK_VALUE));


                // Picasso loads the photo from the URL in the answer off the main thread and
                // scales it to 250 by 200 pixels before placing it in the image view.
                Picasso.with(getActivity().getApplicationContext()).load(json.getString(ASSET_PHOTO)).resize(250, 200).into(AssetPhotoM);

            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

    }

    /**
     * Same pattern as the maintenance header, limited to the transaction card's name, tag and
     * photo.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL_TRANSACTION(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject json = array.getJSONObject(i);

                AssetNameT.setText(json.getString(T_ASSET_NAME));
                AssetTagT.setText(json.getString(T_ASSET_TAG));

                Picasso.with(getActivity().getApplicationContext()).load(json.getString(T_ASSET_PHOTO)).resize(250, 200).into(AssetPhotoT);

            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches the maintenance header for assetTag and passes it to
     * JSON_PARSE_DATA_AFTER_WEBCALL_MAINTENANCE. A modal dialog covers the screen until one of the
     * two listeners dismisses it.
     */
    private void LoadMaintenanceReport() {

        // The last two arguments make the dialog determinate and not cancelable, so the user waits
        // for either the answer or the error.
        final ProgressDialog loading = ProgressDialog.show(getActivity(), "Uploading...", "Please wait...", false, false);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://assets.example/api/VolleyUpload/VolleyUpload/mob_api.php?runFunction=22",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //Disimissing the progress dialog
                        loading.dismiss();
                        try {

                            // The server answers with the plain word wrongtag, in any letter case,
                            // for an unknown tag; in that case both cards and the progress bar are
                            // hidden and nothing is parsed.
                            if (response.equalsIgnoreCase("wrongtag")) {
                                Toast.makeText(getActivity(), "Wrong Asset Tag", Toast.LENGTH_LONG).show();
                                CardViewTrans.setVisibility(View.GONE);
                                CardVIewMain.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);

                            } else {

                                JSONObject j = null;

                                // Any other answer must be a JSON object holding the array under
                                // the key named in Config; a parse failure is only logged and
                                // leaves the card visible with its earlier content.
                                j = new JSONObject(response);

                                //Assigning received JSON array to JSON Array

                                AssetMaintenanceReport = j.getJSONArray(Config.AssetMaintenanceJSON_ARRAY);
                                JSON_PARSE_DATA_AFTER_WEBCALL_MAINTENANCE(AssetMaintenanceReport);
                                // Clearing the field is harmless to the other request of the same
                                // report, which sends assetTag rather than reading the field.
                                editText.setText("");

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //Dismissing the progress dialog
                        loading.dismiss();
                        // A Volley error can carry no message, and a generic text is shown in that
                        // case.
                        if (volleyError.getMessage() == null) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), volleyError.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // getParams runs when Volley builds the request body, not when the request is
                // queued; the user id comes from the login preferences, and Not Available is sent
                // when none is stored.
                String id = getActivity().getSharedPreferences("myloginapp", Context.MODE_PRIVATE)
                        .getString("id", "Not Available");
                //Creating parameters
                Map<String, String> params = new Hashtable<String, String>();

                //Adding parameters

                params.put(KEY_ASSET, assetTag);
                // Hashtable rejects null values, so both values must be non-null; assetTag is
                // always set in onClick, and getString supplies a default for the id.
                params.put("user_id", id);

                //returning parameters
                return params;
            }
        };

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }

    /**
     * Transaction version of LoadMaintenanceReport, with the same dialog, wrongtag handling and
     * parameters, but it fills the transaction card through
     * JSON_PARSE_DATA_AFTER_WEBCALL_TRANSACTION.
     */
    private void LoadTransactionReport() {

        final ProgressDialog loading = ProgressDialog.show(getActivity(), "Loading...", "Please wait...", false, false);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://assets.example/api/VolleyUpload/VolleyUpload/mob_api.php?runFunction=24",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //Disimissing the progress dialog
                        loading.dismiss();
                        try {

                            if (response.equalsIgnoreCase("wrongtag")) {
                                Toast.makeText(getActivity(), "Wrong Asset Tag", Toast.LENGTH_LONG).show();
                                CardViewTrans.setVisibility(View.GONE);
                                CardVIewMain.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);


                            } else {

                                JSONObject j = null;

                                j = new JSONObject(response);

                                //Assigning received JSON array to JSON Array

                                AssetTransactionReport = j.getJSONArray(Config.AssetTransactionJSON_ARRAY);
                                JSON_PARSE_DATA_AFTER_WEBCALL_TRANSACTION(AssetTransactionReport);
                                editText.setText("");

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //Dismissing the progress dialog
                        loading.dismiss();
                        if (volleyError.getMessage() == null) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), volleyError.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                String id = getActivity().getSharedPreferences("myloginapp", Context.MODE_PRIVATE)
                        .getString("id", "Not Available");

                //Creating parameters
                Map<String, String> params = new Hashtable<String, String>();

                //Adding parameters
                params.put(KEY_ASSET, assetTag);
                params.put("user_id", id);

                //returning parameters
                return params;
            }
        };

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }

    /**
     * Rebuilds the maintenance rows. The list is cleared first, so a second report replaces the
     * rows instead of appending to them. An element that fails partway is still added with
     * whatever setters ran before the failure. Example: with three elements where the second lacks
     * cost, the result is three rows, and the second has a counter and description but no cost or
     * closed date.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL_MAIN_RECYCLER(JSONArray array) {
        maintenanceAssetReportObject1.clear();
        for (int i = 0; i < array.length(); i++) {

            MaintenanceAssetReportObject maintenanceAssetReportObject2 = new MaintenanceAssetReportObject();
            try {
                JSONObject json = array.getJSONObject(i);
                maintenanceAssetReportObject2.setCounter(json.getString(COUNTER));
                maintenanceAssetReportObject2.setDescription(json.getString(ACTIVITY));
                maintenanceAssetReportObject2.setCost(json.getString(COST));
                maintenanceAssetReportObject2.setClosed_date(json.getString(CLOSED_DATE));


            } catch (JSONException e) {

                e.printStackTrace();
            }
            // Added even after a JSONException, so the number of rows always equals the array
            // length.
            maintenanceAssetReportObject1.add(maintenanceAssetReportObject2);
        }

        // A new adapter is attached on every call, built over the same list object.
        recyclerViewadapterM = new MaintenanceAssetReportRecyclerViewAdapter(maintenanceAssetReportObject1, getActivity().getApplicationContext());

        recyclerViewM.setAdapter(recyclerViewadapterM);

    }

    /**
     * Same rebuild for transaction rows, with six fields per element; partly filled rows are kept
     * in the same way.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL_TRANS_RECYCLER(JSONArray array) {
        transactionAssetReportObject1.clear();
        for (int i = 0; i < array.length(); i++) {

            TransactionAssetReportObject transactionAssetReportObject2 = new TransactionAssetReportObject();
            try {

                JSONObject json = array.getJSONObject(i);

                transactionAssetReportObject2.setFrom(json.getString(FROM));
                transactionAssetReportObject2.setTo(json.getString(TO));
                transactionAssetReportObject2.setStatus(json.getString(STATUS));
                transactionAssetReportObject2.setAssignedBy(json.getString(ASSIGNED_BY));
                transactionAssetReportObject2.setDate(json.getString(DATE));
                transactionAssetReportObject2.setReturnDate(json.getString(RETURN_DATE));


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // As with maintenance rows, the object is added whether or not its fields were all
            // read.
            transactionAssetReportObject1.add(transactionAssetReportObject2);
        }

        recyclerViewadapterT = new TransactionAssetReportRecyclerViewAdapter(transactionAssetReportObject1, getActivity().getApplicationContext());

        recyclerViewT.setAdapter(recyclerViewadapterT);
    }

    /**
     * Fetches the maintenance rows. Unlike the header request it sends only the tag, shows no
     * dialog and has no wrongtag check, so a non-JSON answer simply fails to parse and is logged.
     * Both outcomes hide the progress bar that onClick showed.
     */
    public void JSON_DATA_WEB_CALL() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://assets.example/api/VolleyUpload/VolleyUpload/mob_api.php?runFunction=23", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Hidden before parsing, so the bar goes away even when the parse below fails.
                progressBar.setVisibility(View.GONE);

                JSONObject j = null;
                try {
                    j = new JSONObject(response);

                    //Assigning received JSON array to JSON Array
                    MaintenanceCosts = j.getJSONArray(Config.MainJSON_ARRAY);
                    // A new array replaces the list contents; an answer without the Config key
                    // throws before this point and the old rows stay on screen.
                    JSON_PARSE_DATA_AFTER_WEBCALL_MAIN_RECYCLER(MaintenanceCosts);
                    editText.setText("");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Shows a fixed text and ignores any message the error carries.
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();

                //Adding parameters to request
                params.put(KEY_ASSET, assetTag);


                //returning parameters
                return params;
            }
        };

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }

    /**
     * Transaction version of JSON_DATA_WEB_CALL; it reads the rows under Config's transaction key
     * and fills the transaction RecyclerView.
     */
    public void JSON_DATA_WEB_CALL_TRANS() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://assets.example/api/VolleyUpload/VolleyUpload/mob_api.php?runFunction=25", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                progressBar.setVisibility(View.GONE);

                JSONObject j = null;

                try {
                    j = new JSONObject(response);

                    //Assigning received JSON array to JSON Array
                    TransactionCosts = j.getJSONArray(Config.TransJSON_ARRAY);
                    JSON_PARSE_DATA_AFTER_WEBCALL_TRANS_RECYCLER(TransactionCosts);
                    editText.setText("");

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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();

                //Adding parameters to request
                params.put(KEY_ASSET, assetTag);


                //returning parameters
                return params;
            }
        };

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }


    /**
     * Dispatches the three buttons by view id; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_barcode:

                scanBarcode(v);

                break;

            case R.id.performAudit:
                // Opens the audit screen; nothing on this fragment changes.
                Intent intentAudit = new Intent(getActivity(), AssetAudit.class);
                startActivity(intentAudit);

                break;


            // The selected spinner label decides which card is shown and which pair of requests is
            // queued. The two ifs below are separate, but the labels differ, so at most one of
            // them runs.
            case R.id.btn_showAssetReport:

                //getting the selected item from Drop down menu
                String text = RepSpinner.getSelectedItem().toString();
                //Taking the tag once, for both requests of this report
                assetTag = editText.getText().toString().trim();

                //Calling webcalls corresponds to report type going to be viewed by user e.g maintenance


                if (text == "Maintenance Cost Vs Book Value") {

                    // An empty field shows a prompt and hides both cards and the bar; no request
                    // is queued.
                    if (editText.getText().toString().matches("")) {
                        Toast.makeText(getActivity(), "Please fill asset tag to view asset's report", Toast.LENGTH_LONG).show();
                        CardViewTrans.setVisibility(View.GONE);
                        CardVIewMain.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);

                    } else {

                        // Only one card is visible at a time, so switching report type hides the
                        // other card's old content.
                        CardViewTrans.setVisibility(View.GONE);
                        CardVIewMain.setVisibility(View.VISIBLE);

                        //Viewing Progress Bar while the report loads
                        progressBar.setVisibility(View.VISIBLE);

                        //Webcall to get asset's maintenance report
                        LoadMaintenanceReport();

                        //Requesting JSON Array from the server which will be parsed to recycler view
                        JSON_DATA_WEB_CALL();
                    }
                }

                // Same as the branch above, for the transaction card and its two requests.
                if (text == "Transaction") {

                    if (editText.getText().toString().matches("")) {
                        Toast.makeText(getActivity(), "Please fill asset tag to view asset's report", Toast.LENGTH_LONG).show();
                        CardVIewMain.setVisibility(View.GONE);
                        CardViewTrans.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);

                    } else {
                        // Hides the maintenance card so that only the transaction results are
                        // visible.
                        CardVIewMain.setVisibility(View.GONE);
                        CardViewTrans.setVisibility(View.VISIBLE);

                        //Viewing Progress Bar while the report loads
                        progressBar.setVisibility(View.VISIBLE);

                        //Webcall to get asset's transaction report
                        LoadTransactionReport();

                        //Requesting JSON Array from the server which will be parsed to recycler view
                        JSON_DATA_WEB_CALL_TRANS();
                    }

                }


                break;

            default:
                break;

        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Cancelling the requests still under way, so that no answer reaches the closed view, and ending the queue's threads
        requestQueue.cancelAll(request -> true);
        // A stopped queue is not restarted here; a recreated view builds a new one in
        // onCreateView.
        requestQueue.stop();
    }
}
