/*
 * Runs an asset audit session on one screen. The user picks a property and a partition from
 * spinners filled from the server, starts the audit, and scans tagged assets. The user confirms
 * each scanned asset, then ends the audit to see counts and lists of missing and added assets.
 * Every server call goes through one Volley queue. Each request's getParams reads the shared
 * fields PropId, PartId and AssetTag, plus the user id saved in the "myloginapp" preferences.
 * Which buttons and cards are visible marks the current step, so the calls must come in order:
 * property, partition, start, scan, continue, and finally the report.
 */
package tz.go.cres;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetAudit extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Single Volley queue shared by every request; created in onCreate and stopped in onDestroy.
     */
    RequestQueue requestQueue;
    private Button btnReport,btnBarcode,btnStartAudit, btnContinue;
    Context context;
    /**
     * Raw arrays from the last responses; PropResultArray and PartResultArray are indexed by
     * spinner position to find the chosen ids.
     */
    private JSONArray PartResultArray,PropResultArray, AuditAdded,AuditMissing,AssetInfo;
    /**
     * Spinner labels, one per element of PropResultArray in the same order, which is what lets a
     * spinner position map back to an array index.
     */
    private ArrayList<String> propertyList;
    private ArrayList<String> partitionList;
    private Spinner PartSpinner;
    private Spinner PropSpinner;
    /**
     * Views filled by getAssetInfo (asset details) and getAuditbrief (the summary counts).
     */
    private TextView assetName,assetTag,partName,propName,depName,statusName,auditLocation,partname
            ,totalaudits,corrects,uregs,misss,missplacs;
    private ImageView assetPhoto;
    /**
     * PropId and PartId hold the current spinner choices and AssetTag the last accepted scan;
     * prop_id, part_id and audit_by are overwritten with copies inside each getParams just before
     * being sent.
     */
    private String AssetTag, PartId, PropId,propertyName,partitionName, part_id, prop_id, audit_by;
    /**
     * POST parameter names; addaudit and getAuditbrief write some of the same names as literals
     * instead of using these fields.
     */
    private String KEY_PROPERTY = "propertyId";
    private String KEY_ASSET_TAG = "assetTag";
    private String KEY_PROPERTY_ID="selectedProperty";
    private String KEY_PARTITION = "partitionId";
    private String KEY_USER_ID = "userId";
    private String KEY_AUDIT_BY = "auditBy";
    /**
     * JSON field names read from each element of the asset-info response.
     */
    private String ASSET_NAME = "asset_name",
            ASSET_TAG = "asset_tag",ASSET_PHOTO = "asset_photo",
            PROP_NAME="property_name", PART_NAME="partition_name",
            DEP_NAME="department_name",STATUS_NAME="status";
    /**
     * Field names for elements of the missing-items list; the values are the same strings as the
     * matching ASSET_ names.
     */
    private String MASSET_NAME = "asset_name",
            MASSET_TAG = "asset_tag",MASSET_PHOTO = "asset_photo";
    /**
     * Field names for elements of the added-items list, including where the asset was found.
     */
    private String AASSET_NAME = "asset_name",
            AASSET_TAG = "asset_tag",AASSET_PHOTO = "asset_photo",
            APROP_NAME="property_name", APART_NAME="partition_name",
            ADEP_NAME="department_name";
    /**
     * Field names of the summary counts returned by getAuditbrief.
     */
    private String AUDIT_TOTAL = "total_audit",
            AUDIT_MISPL = "missplaced",AUDIT_CORR = "correct",
            AUDIT_MISS="missing",AUDIT_UNREG="unregistered";
    /**
     * Backing lists for the two report RecyclerViews; each parse call appends to them and then
     * builds a new adapter over the whole list.
     */
    List<AuditMissingObject> auditMissingObject1;
    List<AuditAddedObject> auditAddedObject1;
    private static final String TAG = "Audit";
    RecyclerView recyclerViewM;
    RecyclerView recyclerViewA;
    RecyclerView.Adapter recyclerViewadapterM;
    RecyclerView.Adapter recyclerViewadapterA;
    RecyclerView.LayoutManager recyclerViewlayoutManagerM;
    RecyclerView.LayoutManager recyclerViewlayoutManagerA;
    private CardView CardViewVerify,CardViewReport, CardViewnewreport;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Only the start button is visible at first; scan, report, continue, the location banner
        // and all cards stay hidden until the server answers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_audit);
        requestQueue = Volley.newRequestQueue(this);

        btnBarcode = (Button) findViewById(R.id.btn_barcode);
        btnBarcode.setVisibility(View.GONE);
        btnContinue = (Button) findViewById(R.id.btn_continue);
        btnContinue.setVisibility(View.GONE);
        btnReport = (Button) findViewById(R.id.btn_viewReport);
        btnReport.setVisibility(View.GONE);
        btnStartAudit = (Button) findViewById(R.id.startAudit);
        btnStartAudit.setVisibility(View.VISIBLE);
        propertyList = new ArrayList<String>();
        partitionList = new ArrayList<String>();
        PropSpinner = (Spinner) findViewById(R.id.prop_name);
        PartSpinner = (Spinner) findViewById(R.id.part_name);
        partname = (TextView) findViewById(R.id.partname);
        assetName = (TextView) findViewById(R.id.assetName);
        assetTag = (TextView) findViewById(R.id.assetTag);
        assetPhoto = (ImageView) findViewById(R.id.assetPhoto);
        partName= (TextView) findViewById(R.id.partName);
        propName= (TextView) findViewById(R.id.propName);
        depName= (TextView) findViewById(R.id.deptName);
        statusName= (TextView) findViewById(R.id.status);
        totalaudits= (TextView) findViewById(R.id.totalaudits);
        corrects= (TextView) findViewById(R.id.corrects);
        uregs= (TextView) findViewById(R.id.unregs);
        missplacs= (TextView) findViewById(R.id.missplaceds);
        misss= (TextView) findViewById(R.id.misss);
        auditLocation = (TextView) findViewById(R.id.auditLocation);
        auditLocation.setVisibility(View.GONE);
        CardViewVerify = (CardView) findViewById(R.id.cardViewVerify);
        CardViewVerify.setVisibility(View.GONE);
        CardViewReport = (CardView) findViewById(R.id.cardViewReport);
        CardViewReport.setVisibility(View.GONE);
        CardViewnewreport = (CardView) findViewById(R.id.cardViewnewreport);
        CardViewnewreport.setVisibility(View.GONE);

        btnReport.setOnClickListener(this);
        btnStartAudit.setOnClickListener(this);
        btnBarcode.setOnClickListener(this);

        PropSpinner.setOnItemSelectedListener(this);
        PartSpinner.setOnItemSelectedListener(this);

        btnContinue.setOnClickListener(this);

        auditMissingObject1 = new ArrayList<>();
        auditAddedObject1 = new ArrayList<>();
        recyclerViewM = (RecyclerView) findViewById(R.id.recyclerViewMiss);
        recyclerViewA = (RecyclerView) findViewById(R.id.recyclerViewAdd);

        // Each list keeps a fixed size whatever its content, so RecyclerView can skip re-measuring
        // when items change.
        recyclerViewM.setHasFixedSize(true);
        recyclerViewA.setHasFixedSize(true);

        recyclerViewlayoutManagerM = new LinearLayoutManager(this);
        recyclerViewlayoutManagerA = new LinearLayoutManager(this);

        recyclerViewM.setLayoutManager(recyclerViewlayoutManagerM);
        recyclerViewA.setLayoutManager(recyclerViewlayoutManagerA);

        // Starts the chain: properties load, the spinner's first selection loads partitions, and
        // that selection in turn sets PartId.
        getPropData();

    }
    /**
     * Fetches the property list with a GET and hands the array to getPropertys; on a network error
     * only a toast is shown and the spinner stays empty.
     */
    private void getPropData() {
        //Creating a string request
        StringRequest stringRequest = new StringRequest("https://www.audit-service.example/CAP/VolleyUpload/VolleyUpload/mob_api.php?runFunction=3",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject j = new JSONObject(response);
                            // A response missing this key throws JSONException, which is only
                            // printed, so the spinner is never filled.
                            PropResultArray = j.getJSONArray(Config.PropJSON_ARRAY);
                            getPropertys(PropResultArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(AssetAudit.this, "Error", Toast.LENGTH_LONG).show();
                    }
                });

        requestQueue.add(stringRequest);
    }
    /**
     * Adds one spinner label per property element, then attaches a fresh adapter. An element
     * without "property_name" is skipped, which would shift later labels against PropResultArray
     * indexes.
     */
    private void getPropertys(JSONArray j) {
        for (int i = 0; i < j.length(); i++) {
            try {
                JSONObject json = j.getJSONObject(i);
                propertyList.add(json.getString("property_name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Attaching the adapter makes the spinner report an initial selection through
        // onItemSelected, which sets PropId and requests partitions without any user tap.
        PropSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, propertyList));

    }

    /**
     * Both spinners share this listener, and the view id decides which one fired. A property
     * change re-fetches partitions, and a partition change only records PartId.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.prop_name:
                String prop_id = "";
                try {
                    // The position doubles as an index into PropResultArray. If the lookup fails,
                    // PropId becomes an empty string rather than keeping its old value.
                    prop_id = PropResultArray.getJSONObject(position).getString("property_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PropId = prop_id;
                // Every property change sends a new partition request, so partitions always match
                // the latest property.
                getPartData();
                break;

            case R.id.part_name:
                getPartId(position);
                break;

            default:
                break;
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * POSTs the chosen property id and refills the partition spinner from the reply. A modal,
     * non-cancelable progress dialog blocks input until either callback dismisses it.
     */
    private void getPartData() {
        //Creating a stringrequest
        final ProgressDialog loading = ProgressDialog.show(this, "Loading...", "Please wait...", false, false);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.audit-service.example/CAP/VolleyUpload/VolleyUpload/mob_api.php?runFunction=2",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //dismiss
                        loading.dismiss();
                        try {
                            JSONObject j = new JSONObject(response);
                            PartResultArray = j.getJSONArray(Config.PartJSON_ARRAY);
                            getPartitions(PartResultArray);
                            
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //dismiss
                        loading.dismiss();
                        // An error with no message closes and relaunches this activity through its
                        // own intent, reloading the screen from the property request; an error
                        // with a message is only shown.
                        if (volleyError.getMessage() == null) {
                            Toast.makeText(AssetAudit.this, "Error", Toast.LENGTH_LONG).show();
                            finish();
                            startActivity(getIntent());
                        } else {
                            Toast.makeText(AssetAudit.this, volleyError.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // A HashMap accepts a null PropId here, unlike the Hashtable used by later
                // requests.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(KEY_PROPERTY_ID, PropId);

                return params;
            }

        };

        requestQueue.add(stringRequest);
    }

        /**
         * Records the partition id at the spinner position; on failure PartId becomes an empty
         * string. The returned value is always null, so callers rely on the PartId side effect
         * alone.
         */
        private String getPartId(int position) {
            String id = "";
            try {
                id = PartResultArray.getJSONObject(position).getString("partition_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PartId = id;
            return null;
        }

        /**
         * Clears the previous property's partitions before adding the new ones, so the spinner
         * never mixes partitions of two properties.
         */
        private void getPartitions(JSONArray j) {
            //Traversing through all the items in the json array
            partitionList.clear();
            for (int i = 0; i < j.length(); i++) {
                try {
                    //Getting json object
                    JSONObject json = j.getJSONObject(i);
                    //Adding the name of the partition to array list
                    partitionList.add(json.getString("partition_name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //Setting adapter to show the items in the spinner
            PartSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, partitionList));

        }
    /**
     * Handles the barcode scanner's result. A null IntentResult means the request code was not the
     * scanner's, and a null content means the user cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if(result != null){
            if(result.getContents() == null){
                Log.d("MainActivity", "Cancelled scan");
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            }else{
                Log.d("MainActivity", "Scanned");
                AssetTag = result.getContents();
                // Only tags starting with "TNS" go to the server; any other scan shows a message
                // and leaves AssetTag holding the rejected value.
                if(AssetTag.startsWith("TNS")){
                Toast.makeText(this, result.getContents(), Toast.LENGTH_LONG).show();
                getAssetInfo();
                } else {
                    Toast.makeText(this, "Invalid Asset Tag ..There must be TNS prefix", Toast.LENGTH_LONG).show();
                }
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Tells the server an audit begins for the chosen property and partition. onClick has already
     * shown the scan and report buttons, so each failure path here hides them again and brings
     * back the start button.
     */
    public void startAudit() {
        //Creating a stringrequest
        final ProgressDialog loading = ProgressDialog.show(this, "Uploading...", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.audit-service.example/CAP/VolleyUpload/VolleyUpload/mob_api.php?runFunction=43",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //Disimissing the progress dialog
                        loading.dismiss();
                        Log.d(TAG, response);
                        // The reply is expected as "property,partition". For example, "Main Block,
                        // Floor 2" gives propertyName "Main Block" and partitionName "Floor 2"
                        // after trimming. Any reply without a comma is treated as a failure
                        // message.
                        String[] parts = response.split(",");
                        if (parts.length < 2) {
                            // An empty reply is shown as "Error" and any other reply as the
                            // server's own text.
                            Toast.makeText(AssetAudit.this, response.isEmpty() ? "Error" : response, Toast.LENGTH_LONG).show();
                            btnBarcode.setVisibility(View.GONE);
                            btnReport.setVisibility(View.GONE);
                            btnStartAudit.setVisibility(View.VISIBLE);
                            return;
                        }
                        propertyName = parts[0].trim();
                        partitionName = parts[1].trim();

                        // The banner confirms the names the server actually recorded, which may
                        // differ from the spinner labels.
                        auditLocation.setText("You are performing audit on "+propertyName+" property and "
                                + partitionName+" partition");
                        auditLocation.setVisibility(View.VISIBLE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //Dismissing the progress dialog
                        loading.dismiss();
                        if (volleyError.getMessage() == null) {
                            Toast.makeText(AssetAudit.this, "Error", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(AssetAudit.this, volleyError.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }
                        btnBarcode.setVisibility(View.GONE);
                        btnReport.setVisibility(View.GONE);
                        btnStartAudit.setVisibility(View.VISIBLE);
                    }
                })
        {
            // Volley calls getParams when it builds the body, so the ids sent are those current at
            // send time, not when startAudit was called.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // get saved user id data

                SharedPreferences preferences = getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
                // With no saved login id, the literal "Not Available" is sent as the user id.
                String id = preferences.getString("id", "Not Available");
                // Hashtable rejects null values, so PropId and PartId must already be set by the
                // spinners before this request is built.
                prop_id = PropId;
                part_id = PartId;
                //Creating parameters

                Map<String,String> params = new Hashtable<String, String>();

                //Adding parameters
                params.put(KEY_PARTITION,part_id);
                params.put(KEY_PROPERTY,prop_id);
                params.put(KEY_USER_ID,id);
                return params;
            }
        };

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }
    /**
     * Sends the scanned tag with the property, partition and auditor, and shows the returned
     * asset. Success swaps the scan and report buttons for the verify card and continue button, so
     * the user must confirm before scanning again.
     */
    public void getAssetInfo() {
        //Creating a stringrequest
        final ProgressDialog loading = ProgressDialog.show(this, "Uploading...", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.audit-service.example/CAP/VolleyUpload/VolleyUpload/mob_api.php?runFunction=42",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //dismiss
                        loading.dismiss();
                        try {
                            JSONObject j = new JSONObject(response);
                            AssetInfo = j.getJSONArray(Config.JSON_ARRAY);

                            // Each element overwrites the same views, so with several elements the
                            // last one is what remains on screen.
                            for (int i = 0; i < AssetInfo.length(); i++) {

                                try {

                                    JSONObject json = AssetInfo.getJSONObject(i);

                                    assetName.setText(json.getString(ASSET_NAME));
                                    assetTag.setText(json.getString(ASSET_TAG));
                                    partName.setText(json.getString(PART_NAME));
                                    propName.setText(json.getString(PROP_NAME));
                                    depName.setText(json.getString(DEP_NAME));
                                    statusName.setText(json.getString(STATUS_NAME));
                                    // Colours the status: green for "Verified", red for
                                    // "Unregistered", and a dark blue for any other value,
                                    // including a status the server adds later.
                                    String AuditStatus = json.getString(STATUS_NAME);
                                    if (AuditStatus.equals("Verified")) {
                                        statusName.setTextColor(Color.parseColor("#00ff00"));
                                    } else if (AuditStatus.equals("Unregistered")) {
                                        statusName.setTextColor(Color.parseColor("#ff0000"));
                                    } else {
                                        statusName.setTextColor(Color.parseColor("#1A5276"));
                                    }
                                    // These visibility changes run only if every field above was
                                    // read; a missing field leaves the card hidden and scanning
                                    // blocked until the next action.
                                    CardViewVerify.setVisibility(View.VISIBLE);
                                    btnContinue.setVisibility(View.VISIBLE);
                                    btnBarcode.setVisibility(View.GONE);
                                    btnReport.setVisibility(View.GONE);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //dismiss
                        loading.dismiss();
                        if (volleyError.getMessage() == null) {
                            Toast.makeText(AssetAudit.this, "Error", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(AssetAudit.this, volleyError.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // get saved user id data

                SharedPreferences preferences = getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
                String id = preferences.getString("id", "Not Available");
                prop_id = PropId;
                part_id = PartId;
                audit_by = id;
                //Creating parameters

                Map<String,String> params = new Hashtable<String, String>();

                //Adding parameters
                params.put(KEY_PARTITION,part_id);
                params.put(KEY_PROPERTY,prop_id);
                params.put(KEY_ASSET_TAG,AssetTag);
                params.put(KEY_AUDIT_BY,audit_by);
                return params;
            }
        };
        //Adding request to the queue
        requestQueue.add(stringRequest);
    }
    /**
     * Confirms the scanned asset to the server with the same ids and tag as getAssetInfo. The
     * reply body is ignored, and on failure only a toast appears; the buttons were already
     * switched back in onClick.
     */
    public void addaudit() {
        //Creating a stringrequest
        final ProgressDialog loading = ProgressDialog.show(this, "Continue...", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.audit-service.example/CAP/VolleyUpload/VolleyUpload/mob_api.php?runFunction=48",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //dismiss
                        loading.dismiss();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //dismiss
                        loading.dismiss();
                        if (volleyError.getMessage() == null) {
                            Toast.makeText(AssetAudit.this, "Error", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(AssetAudit.this, volleyError.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // get saved user id data

                SharedPreferences preferences = getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
                String id = preferences.getString("id", "Not Available");
                prop_id = PropId;
                part_id = PartId;
                audit_by = id;
                //Creating parameters

                Map<String,String> params = new Hashtable<String, String>();

                //Adding parameters
                params.put("partitionId",part_id);
                params.put("propertyId",prop_id);
                params.put("assetTag",AssetTag);
                params.put("userId",audit_by);
                return params;
            }
        };
        //Adding request to the queue
        requestQueue.add(stringRequest);
    }
    /**
     * Asks the server for assets of this property and partition that were not scanned, and passes
     * the array to the missing-items parser.
     */
    public void getMissingItems() {
        //Creating a stringrequest
        final ProgressDialog loading = ProgressDialog.show(this, "Uploading...", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.audit-service.example/CAP/VolleyUpload/VolleyUpload/mob_api.php?runFunction=44",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //dismiss
                        loading.dismiss();
                        try {
                            JSONObject j = new JSONObject(response);
                            AuditMissing = j.getJSONArray(Config.JSON_ARRAY);
                            JSON_PARSE_DATA_AFTER_WEBCALL_MISSING_RECYCLER(AuditMissing);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //dismiss
                        loading.dismiss();
                        if (volleyError.getMessage() == null) {
                            Toast.makeText(AssetAudit.this, "Error", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(AssetAudit.this, volleyError.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // get saved user id data

                SharedPreferences preferences = getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
                String id = preferences.getString("id", "Not Available");
                prop_id = PropId;
                part_id = PartId;
                //Creating parameters

                Map<String,String> params = new Hashtable<String, String>();

                //Adding parameters
                params.put(KEY_PARTITION,part_id);
                params.put(KEY_PROPERTY,prop_id);
                params.put(KEY_USER_ID,id);
                return params;
            }
        };
        //Adding request to the queue
        requestQueue.add(stringRequest);
    }
    /**
     * Builds one AuditMissingObject per element and appends it to auditMissingObject1. An element
     * with a missing field is still added, partly filled, because the add sits outside the try.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL_MISSING_RECYCLER(JSONArray array){
        for(int i = 0; i<array.length(); i++) {
            AuditMissingObject auditMissingObject2 = new AuditMissingObject();
            try {
                JSONObject json = null;
                json = array.getJSONObject(i);

                auditMissingObject2.setAssetName(json.getString(MASSET_NAME));
                auditMissingObject2.setAssetTag(json.getString(MASSET_TAG));
                auditMissingObject2.setAssetPhoto(json.getString(MASSET_PHOTO));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            auditMissingObject1.add(auditMissingObject2);
        }
        // The adapter is created over the whole backing list with the application context,
        // replacing any previous adapter.
        recyclerViewadapterM = new AuditMissingRecyclerViewAdapter(auditMissingObject1, getApplicationContext());
        recyclerViewM.setAdapter(recyclerViewadapterM);
    }

    /**
     * Fetches the audit totals (total, correct, unregistered, missing, misplaced) for this
     * property, partition and auditor and writes them into the report card.
     */
    public void getAuditbrief() {
        //Creating a stringrequest
        final ProgressDialog loading = ProgressDialog.show(this, "Brief report...", "Loading...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.audit-service.example/CAP/VolleyUpload/VolleyUpload/mob_api.php?runFunction=49",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //dismiss
                        loading.dismiss();
                        try {
                            JSONObject j = new JSONObject(response);
                            // Reuses the AssetInfo field, so after this reply it no longer holds
                            // the last scanned asset.
                            AssetInfo = j.getJSONArray(Config.JSON_ARRAY);

                            for (int i = 0; i < AssetInfo.length(); i++) {

                                try {

                                    JSONObject json = AssetInfo.getJSONObject(i);

                                    totalaudits.setText(json.getString(AUDIT_TOTAL));
                                    corrects.setText(json.getString(AUDIT_CORR));
                                    uregs.setText(json.getString(AUDIT_UNREG));
                                    misss.setText(json.getString(AUDIT_MISS));
                                    missplacs.setText(json.getString(AUDIT_MISPL));
                                    // Only the scan and report buttons are hidden here;
                                    // btnStartAudit stays gone, so a new audit needs the screen
                                    // reopened.
                                    btnReport.setVisibility(View.GONE);
                                    btnBarcode.setVisibility(View.GONE);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //dismiss
                        loading.dismiss();
                        if (volleyError.getMessage() == null) {
                            Toast.makeText(AssetAudit.this, "Error", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(AssetAudit.this, volleyError.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // get saved user id data

                SharedPreferences preferences = getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
                String id = preferences.getString("id", "Not Available");
                prop_id = PropId;
                part_id = PartId;
                audit_by = id;
                //Creating parameters

                Map<String,String> params = new Hashtable<String, String>();

                //Adding parameters
                params.put("partitionId",part_id);
                params.put("propertyId",prop_id);
                // The auditor id goes under "auditor" here, not under the "auditBy" name used by
                // getAssetInfo.
                params.put("auditor",audit_by);
                return params;
            }
        };
        //Adding request to the queue
        requestQueue.add(stringRequest);
    }
    /**
     * Asks the server for assets found during this audit, with their recorded location, and fills
     * the added-items list.
     */
    public void getAddedItems() {
        //Creating a stringrequest
        final ProgressDialog loading = ProgressDialog.show(this, "Uploading...", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.audit-service.example/CAP/VolleyUpload/VolleyUpload/mob_api.php?runFunction=45",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //dismiss
                        loading.dismiss();
                        try {
                            JSONObject j = new JSONObject(response);
                            // The verify card is hidden again on reply, in case a scan result was
                            // still shown when the audit ended.
                            CardViewVerify.setVisibility(View.GONE);
                            AuditAdded = j.getJSONArray(Config.JSON_ARRAY);
                            JSON_PARSE_DATA_AFTER_WEBCALL_ADDED_RECYCLER(AuditAdded);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //dismiss
                        loading.dismiss();
                        if (volleyError.getMessage() == null) {
                            Toast.makeText(AssetAudit.this, "Error", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(AssetAudit.this, volleyError.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // get saved user id data

                SharedPreferences preferences = getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
                String id = preferences.getString("id", "Not Available");
                prop_id = PropId;
                part_id = PartId;
                //Creating parameters

                Map<String,String> params = new Hashtable<String, String>();

                //Adding parameters
                params.put(KEY_PARTITION,part_id);
                params.put(KEY_PROPERTY,prop_id);
                params.put(KEY_USER_ID,id);
                return params;
            }
        };
        //Adding request to the queue
        requestQueue.add(stringRequest);
    }
    /**
     * Like the missing-items parser, but also copies property, partition and department into
     * location, site and department. Incomplete elements are still appended.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL_ADDED_RECYCLER(JSONArray array){
        for(int i = 0; i<array.length(); i++) {
            AuditAddedObject auditAddedObject2 = new AuditAddedObject();
            try {
                JSONObject json = null;
                json = array.getJSONObject(i);

                auditAddedObject2.setAssetName(json.getString(AASSET_NAME));
                auditAddedObject2.setAssetTag(json.getString(AASSET_TAG));
                auditAddedObject2.setAssetPhoto(json.getString(AASSET_PHOTO));
                auditAddedObject2.setLocation(json.getString(APROP_NAME));
                auditAddedObject2.setSite(json.getString(APART_NAME));
                auditAddedObject2.setDepartment(json.getString(ADEP_NAME));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            auditAddedObject1.add(auditAddedObject2);
        }
        recyclerViewadapterA = new AuditAddedRecyclerViewAdapter(auditAddedObject1, getApplicationContext());
        recyclerViewA.setAdapter(recyclerViewadapterA);
    }

    /**
     * Also triggered by btn_barcode through onClick; the View argument is not read.
     */
    public void scanBarcode(View view) {
        // Launch the barcode scanner; the result arrives in onActivityResult
        IntentIntegrator scanIntegrator = new IntentIntegrator(this);
        scanIntegrator.initiateScan();
    }

    /**
     * Asks before ending the audit. "Yes" fires the summary, missing and added requests back to
     * back, and their replies can arrive in any order since each fills its own views.
     */
    private void confirmDialogend(){
        final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are You Sure !");
        builder.setMessage("You are about to End Auditing. Do you really want to proceed ?");
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getAuditbrief();
                        // The cards are switched right away, before any reply, so they show empty
                        // values until the requests finish.
                        CardViewVerify.setVisibility(View.GONE);
                        CardViewnewreport.setVisibility(View.VISIBLE);
                        getMissingItems();
                        getAddedItems();
                        CardViewReport.setVisibility(View.VISIBLE);
                    }
                });

        builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Replaces the default back action with a confirmation. Only "Yes" finishes the activity; "No"
     * has a null listener and just dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing Section")
                .setMessage("Are you sure you want to close this section?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                    }
                })
                .setNegativeButton("No", null)
                .show();

    }

    /**
     * One click handler for all four buttons, chosen by view id. Each case changes visibility
     * right away, before its request replies.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startAudit:
                // The scan and report buttons appear at once; startAudit's failure paths hide them
                // again.
                startAudit();
                btnBarcode.setVisibility(View.VISIBLE);
                btnReport.setVisibility(View.VISIBLE);
                btnStartAudit.setVisibility(View.GONE);
                break;
            case R.id.btn_barcode: {
                scanBarcode(v);
                break;
            }

            case R.id.btn_viewReport: {
                confirmDialogend();
                break;
            }
            case R.id.btn_continue: {
                // The next scan is allowed before the server has answered, since the buttons
                // switch here and not in addaudit's reply.
                addaudit();
                btnBarcode.setVisibility(View.VISIBLE);
                btnReport.setVisibility(View.VISIBLE);
                CardViewVerify.setVisibility(View.GONE);
                btnContinue.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Cancelling the requests still under way, so that no answer reaches the closed screen, and ending the queue's threads
        requestQueue.cancelAll(request -> true);
        // Stops the queue's dispatcher threads, so no request can run after the screen is gone.
        requestQueue.stop();
    }
}
