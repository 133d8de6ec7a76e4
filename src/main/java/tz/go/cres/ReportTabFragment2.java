/*
 * Lets the user pick a property, optionally one of its partitions, and a report type, then fetches
 * that report from a web API through Volley and shows it. onCreateView finds the views, hides both
 * report cards and starts loading the property names. Choosing a property requests its partitions,
 * and choosing a partition stores its id. The button then loads either a space report into one
 * card, or a maintenance header plus a RecyclerView of cost rows into the other. The callbacks
 * share state through fields: the raw result arrays indexed by spinner position, the selected ids
 * PropId and PartId, and the checked flag.
 */
package tz.go.cres;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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
 * The class is its own click and spinner listener, so onClick and onItemSelected each tell their
 * sources apart by view id.
 */
public class ReportTabFragment2 extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {


    /**
     * Keys read from each element of the cost-row array when building MaintenanceReportObject
     * items.
     */
    String COUNTER = "counter";
    String ACTIVITY = "activity";
    String COST = "cost";
    String CLOSED_DATE = "closed_date";
    String TOTAL = "total";

    JsonArrayRequest jsonArrayRequest;

    //The RequestQueue
    RequestQueue requestQueue;


    /**
     * Shows one row per maintenance cost entry; its adapter is replaced on every cost response.
     */
    RecyclerView recyclerView;

    //Creating the RecyclerView.Adapter
    RecyclerView.Adapter recyclerViewadapter;

    //Creating Recycler layout manager
    RecyclerView.LayoutManager recyclerViewlayoutManager;


    //Creating the maintenanceReportObject1 List
    List<MaintenanceReportObject> maintenanceReportObject1;


    /**
     * Visible only while the cost-row request is in flight; both of its listeners hide it again.
     */
    ProgressBar progressBar;

    /**
     * POST parameter names: KEY_PROPERTY and KEY_PARTITION go with report requests,
     * KEY_PROPERTY_ID with the partitions request.
     */
    private String KEY_PROPERTY = "propertyId";
    private String KEY_PROPERTY_ID = "selectedProperty";
    private String KEY_PARTITION = "partitionId";
    /**
     * Overwritten from PartId and PropId inside getParams each time a request body is built, so
     * they hold the values last sent.
     */
    private String part_id;
    private String prop_id;

    /**
     * True while the whole-property box is ticked; only the space report's parameters read it.
     */
    private Boolean checked = false;
    private String item;

    /**
     * PropSpinner and PartSpinner list names from the server, and RepSpinner holds the two fixed
     * report labels.
     */
    private Spinner PropSpinner, PartSpinner, RepSpinner;
    private TextView PropName, Region, District, Category, PropertyStatus, CreatedProp, Street, PlotNumber, PartitionName, Price, CreatedPart, TotalSpace, FreeSpace, UtilizedSpace;
    /**
     * Label beside the partition spinner, hidden and shown together with it.
     */
    private TextView partname;
    /**
     * Views on the maintenance card, filled by JSON_PARSE_DATA_AFTER_WEBCALL_MAINTENANCE from the
     * header response.
     */
    private TextView PropNameM, RegionM, DistrictM, StreetM, PlotNumberM;
    private TextView TotalCostM;
    Button button;

    /**
     * CardView holds the space report and CardVIewMain the maintenance report; both start hidden,
     * and a button press shows one and hides the other.
     */
    private CardView CardView, CardVIewMain;


    /**
     * Kept from the last responses because a spinner position is used directly as an index into
     * these arrays, so the name lists must be built from them in the same order.
     */
    private JSONArray PropResultArray;
    private JSONArray PartResultArray;
    private JSONArray PropertySpaceReport, PropertyMaintenanceReport,MaintenanceCosts ;
    private ImageView PropertyPhoto, PartBlueprint, PropertyPhotoM;
    /**
     * Current selection sent to the server; both start empty, and PartId is emptied again whenever
     * a new partition list arrives.
     */
    private String PropId = "", PartId = "";
    /**
     * Backing lists for the two name spinners; propertyList is filled once, partitionList is
     * refilled per property.
     */
    private ArrayList<String> propertyList, partitionList;
    /**
     * Keys read from the property and space report objects; the same names are reused for the
     * maintenance header.
     */
    private String PROP_NAME = "property_name";
    private String REGION = "region";
    private String DISTRICT = "district";
    private String STREET = "street";
    private String PLOT_NUMBER = "plot_number";
    private String PROPERTY_PHOTO = "property_photo";
    private String CATEGORY = "category";
    private String PROPERTY_STATUS = "property_status";
    private String CREATED_PROP = "created_prop";
    private String PART_BLUEPRINT = "part_blueprint";
    private String PARTITION_NAME = "partition_name";
    private String PRICE = "price";
    private String CREATED_PART = "created_part";
    private String TOTAL_SPACE = "total_space";
    private String UTILIZED_SPACE = "utilized_space";
    private String FREE_SPACE = "free_space";
    /**
     * Ticking it reports on the whole property and hides the partition choice.
     */
    private CheckBox partCheck;
    Context context;
    private String total;


    public ReportTabFragment2() {
        // Required empty public constructor
    }

    /**
     * The queue must exist before getPropData runs, since that method adds its request to it;
     * everything else here only finds views and attaches listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.report_tab_fragment_2, container, false);
        // A new queue per view; onDestroyView cancels and stops it, so each view lifetime owns
        // exactly one queue.
        requestQueue = Volley.newRequestQueue(getActivity());

        Button buttonUpload = (Button) v.findViewById(R.id.btn_showPropertyReport);

        partCheck = v.findViewById(R.id.partcheck);

        propertyList = new ArrayList<String>();
        partitionList = new ArrayList<String>();
        // onClick compares the selected item with these two labels to pick the report, so a label
        // changed here must change there too.
        String[] report_type = {"Utilized and Free Space", "Maintenance Cost"};


        PropSpinner = (Spinner) v.findViewById(R.id.prop_name);
        PartSpinner = (Spinner) v.findViewById(R.id.part_name);
        RepSpinner = (Spinner) v.findViewById(R.id.report_type);

        PropName = (TextView) v.findViewById(R.id.propertyName);
        Region = (TextView) v.findViewById(R.id.region);
        District = (TextView) v.findViewById(R.id.district);
        Category = (TextView) v.findViewById(R.id.category);
        PropertyStatus = (TextView) v.findViewById(R.id.prop_status);
        CreatedProp = (TextView) v.findViewById(R.id.createdAt);
        PropertyPhoto = (ImageView) v.findViewById(R.id.propPhoto);
        Street = (TextView) v.findViewById(R.id.street);
        PlotNumber = (TextView) v.findViewById(R.id.plot_number);
        PartBlueprint = (ImageView) v.findViewById(R.id.part_blueprint);
        PartitionName = (TextView) v.findViewById(R.id.partition_name);
        Price = (TextView) v.findViewById(R.id.price);
        CreatedPart = (TextView) v.findViewById(R.id.createdPart);
        TotalSpace = (TextView) v.findViewById(R.id.total_space);
        UtilizedSpace = (TextView) v.findViewById(R.id.utilized_space);
        FreeSpace = (TextView) v.findViewById(R.id.free_space);
        PropNameM = (TextView) v.findViewById(R.id.propertyNameM);
        RegionM = (TextView) v.findViewById(R.id.regionM);
        DistrictM = (TextView) v.findViewById(R.id.districtM);
        PropertyPhotoM = (ImageView) v.findViewById(R.id.propPhotoM);
        StreetM = (TextView) v.findViewById(R.id.streetM);
        PlotNumberM = (TextView) v.findViewById(R.id.plot_numberM);
        TotalCostM = (TextView) v.findViewById(R.id.total_cost);
        partname = (TextView) v.findViewById(R.id.partname);


        CardView = (CardView) v.findViewById(R.id.cardviewOpen);
        // Both cards stay hidden until the button decides which report to show.
        CardView.setVisibility(View.GONE);

        CardVIewMain = (CardView) v.findViewById(R.id.cardviewMain);
        CardVIewMain.setVisibility(View.GONE);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, report_type);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        RepSpinner.setAdapter(spinnerArrayAdapter);


        //Adding click listener to button
        buttonUpload.setOnClickListener(this);

        //Adding an Item Selected Listener to our Spinners
        //As this class implements AdapterView.OnItemSelectedListener we are passing this to setOnItemSelectedListener
        PropSpinner.setOnItemSelectedListener(this);
        // RepSpinner gets no listener on purpose: its value is only read when the button is
        // pressed.
        PartSpinner.setOnItemSelectedListener(this);


        // The request answers later; once the property adapter is set, Android reports the initial
        // selection to onItemSelected, which loads partitions for the first property.
        getPropData();
        // Creating the list after queuing the request is fine: Volley delivers responses on the
        // main thread, which is busy here until onCreateView returns.
        maintenanceReportObject1 = new ArrayList<>();


        //Assigning our recycler view to recyclerview variable
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        //Initializing Progressbar
        progressBar= (ProgressBar) v.findViewById(R.id.progressBar);

        // Row changes never change the RecyclerView's own size, so it can skip re-measuring
        // itself.
        recyclerView.setHasFixedSize(true);

        //Initializing our recyclerview layout manager to layout manager variable
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());

        //Setting layout manager to our recycler view
        recyclerView.setLayoutManager(recyclerViewlayoutManager);


        //Checking the box reports on the whole property, so the partition choice is hidden
        partCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;

                if (checkBox.isChecked()) {
                    PartSpinner.setVisibility(View.GONE);
                    partname.setVisibility(View.GONE);
                    // Only LoadSpaceReport reads this flag; PartId is kept, so unticking sends the
                    // earlier partition again.
                    checked = true;
                } else {
                    PartSpinner.setVisibility(View.VISIBLE);
                    partname.setVisibility(View.VISIBLE);
                    checked = false;
                }
            }
        });

        return v;
    }


    /**
     * Sends a GET for all properties, stores the array found under Config.PropJSON_ARRAY and hands
     * it to getPropertys to fill the property spinner.
     */
    private void getPropData() {

        StringRequest stringRequest = new StringRequest("https://www.reports.example/api/VolleyUpload/VolleyUpload/mob_api.php?runFunction=3",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject j = new JSONObject(response);

                            // Stored so onItemSelected can turn a spinner position into a
                            // property_id.
                            PropResultArray = j.getJSONArray(Config.PropJSON_ARRAY);

                            getPropertys(PropResultArray);
                        } catch (JSONException e) {
                            // On a malformed response only the stack trace is printed and the
                            // property spinner stays empty.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only shows a toast; nothing retries, so the spinner
                        // stays empty until the view is recreated.
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                    }
                });

        requestQueue.add(stringRequest);
    }

    /**
     * Appends every property_name to propertyList and sets a fresh adapter; the list is never
     * cleared here, which relies on this running once per view.
     */
    private void getPropertys(JSONArray j) {
        //Traversing through all the items in the json array
        for (int i = 0; i < j.length(); i++) {
            try {
                //Getting json object
                JSONObject json = j.getJSONObject(i);

                //Adding the name of the property to array list
                propertyList.add(json.getString("property_name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //Setting adapter to show the items in the spinner
        PropSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, propertyList));
    }


    /**
     * Handles both name spinners: a property choice reloads partitions, and a partition choice
     * records its id.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //Handling the selection of both spinners

        switch (parent.getId()) {
            case R.id.prop_name:
                //Getting selected property from spinner and set the value to prop_id variable.
                String prop_id = "";
                try {
                    prop_id = PropResultArray.getJSONObject(position).getString("property_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PropId = prop_id;
                // Every property choice starts a new partitions request behind a blocking dialog.
                getPartData();
                break;
            case R.id.part_name:
                //Getting selected partition from spinner and set the value to part_id variable.
                getPartId(position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * POSTs selectedProperty set to PropId and passes the array under Config.PartJSON_ARRAY to
     * getPartitions, which rebuilds the partition spinner.
     */
    private void getPartData() {
        // The last two arguments make the dialog non-indeterminate and not cancelable, so it stays
        // until one of the listeners below dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getActivity(),"Loading...","Please wait...",false,false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.reports.example/api/VolleyUpload/VolleyUpload/mob_api.php?runFunction=2",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //Dismissing the progress dialog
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
                        //Dismissing the progress dialog
                        loading.dismiss();

                        //showing the error message
                        if (volleyError.getMessage() == null) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                            // When the error carries no message, the host activity is finished and
                            // restarted from its own intent, rebuilding the whole screen.
                            getActivity().finish();
                            startActivity(getActivity().getIntent());
                        } else {
                            Toast.makeText(getActivity(), volleyError.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the body, so PropId is read at send time,
                // not when the request is created.
                Map<String, String> params = new HashMap<String, String>();

                //Adding parameters to request
                params.put(KEY_PROPERTY_ID, PropId);

                //returning parameter
                return params;
            }
        };

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }

    /**
     * Replaces the partition names with those of the given array and sets a new adapter on
     * PartSpinner.
     */
    private void getPartitions(JSONArray j) {
        //Clearing the previous property's partitions and the choice among them
        partitionList.clear();
        // With an empty array PartId thus stays empty; with items, the spinner's initial selection
        // sets it again through getPartId.
        PartId = "";
        //Traversing through all the items in the json array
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
        PartSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, partitionList));
    }

    /**
     * Reads partition_id at the given position of PartResultArray into PartId, or an empty string
     * if that fails; the method always returns null.
     */
    private String getPartId(int position) {
        //Storing the id of the selected partition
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
     * Each element overwrites the same card views, so with three elements the card shows the
     * third; a missing key stops that element partway, leaving the later views unchanged.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL(JSONArray array) {

        for (int i = 0; i < array.length(); i++) {

            try {
                JSONObject json = array.getJSONObject(i);

                PropName.setText(json.getString(PROP_NAME));
                Region.setText(json.getString(REGION));
                District.setText(json.getString(DISTRICT));
                Category.setText(json.getString(CATEGORY));
                PropertyStatus.setText(json.getString(PROPERTY_STATUS));
                CreatedProp.setText(json.getString(CREATED_PROP));
                Street.setText(json.getString(STREET));
                PlotNumber.setText(json.getString(PLOT_NUMBER));
                PartitionName.setText(json.getString(PARTITION_NAME));
                Price.setText(json.getString(PRICE));
                CreatedPart.setText(json.getString(CREATED_PART));
                TotalSpace.setText(json.getString(TOTAL_SPACE));
                UtilizedSpace.setText(json.getString(UTILIZED_SPACE));
                FreeSpace.setText(json.getString(FREE_SPACE));
                // Picasso loads each image in the background and scales it to 250 by 200 pixels
                // before placing it in the view.
                Picasso.with(getActivity().getApplicationContext()).load(json.getString(PROPERTY_PHOTO)).resize(250, 200).into(PropertyPhoto);
                Picasso.with(getActivity().getApplicationContext()).load(json.getString(PART_BLUEPRINT)).resize(250, 200).into(PartBlueprint);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the maintenance header the same way, last element winning; the cost rows come from a
     * separate request.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL_MAINTENANCE(JSONArray array) {

        for (int i = 0; i < array.length(); i++) {

            try {
                JSONObject json = array.getJSONObject(i);

                PropNameM.setText(json.getString(PROP_NAME));
                RegionM.setText(json.getString(REGION));
                DistrictM.setText(json.getString(DISTRICT));
                StreetM.setText(json.getString(STREET));
                PlotNumberM.setText(json.getString(PLOT_NUMBER));
                Picasso.with(getActivity().getApplicationContext()).load(json.getString(PROPERTY_PHOTO)).resize(250, 200).into(PropertyPhotoM);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * POSTs the selected property, partition and logged-in user, then fills the space card from
     * the array under Config.PropertySpaceJSON_ARRAY.
     */
    private void LoadSpaceReport() {
        // A non-cancelable dialog, dismissed by whichever listener runs.
        final ProgressDialog loading = ProgressDialog.show(getActivity(),"Uploading...","Please wait...",false,false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.reports.example/api/VolleyUpload/VolleyUpload/mob_api.php?runFunction=19",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //Dismissing the progress dialog
                        loading.dismiss();

                        try {
                            JSONObject j = new JSONObject(response);
                            PropertySpaceReport = j.getJSONArray(Config.PropertySpaceJSON_ARRAY);
                            JSON_PARSE_DATA_AFTER_WEBCALL(PropertySpaceReport);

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

                        //showing the error message
                        if (volleyError.getMessage() == null) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), volleyError.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Taking the selected ids and the logged in user
                prop_id = PropId;
                part_id = PartId;
                // The user id comes from the "myloginapp" preferences; if none is stored the
                // literal "Not Available" is sent instead.
                SharedPreferences sp = getActivity().getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                String id = sp.getString("id", "Not Available");

                //Create a Hashtable object to store the request parameters
                Map<String, String> params = new Hashtable<String, String>();

                // When ticked, an empty partitionId is sent to ask for the whole property;
                // otherwise PartId is sent, which may itself be empty if the property has no
                // partitions.
                if (checked){
                    part_id = "";
                    //Adding Report details to Params
                    params.put(KEY_PROPERTY, prop_id);
                    params.put(KEY_PARTITION, part_id);
                    params.put("user_id", id);
                } else if (!checked){
                    //Adding Report details to Params
                    params.put(KEY_PROPERTY, prop_id);
                    params.put(KEY_PARTITION, part_id);
                    params.put("user_id", id);
                }


                return params;
            }
        };

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }


    /**
     * POSTs only the property and user, so the partition choice and checkbox play no part; the
     * array under Config.PropertyMaintenanceJSON_ARRAY fills the header.
     */
    private void LoadMaintenanceReport() {
        final ProgressDialog loading = ProgressDialog.show(getActivity(),"Uploading...","Please wait...",false,false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.reports.example/api/VolleyUpload/VolleyUpload/mob_api.php?runFunction=20",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //Dismissing the progress dialog
                        loading.dismiss();

                        try {
                            JSONObject j = new JSONObject(response);
                            PropertyMaintenanceReport = j.getJSONArray(Config.PropertyMaintenanceJSON_ARRAY);
                            JSON_PARSE_DATA_AFTER_WEBCALL_MAINTENANCE(PropertyMaintenanceReport);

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

                        //showing the error message
                        if (volleyError.getMessage() == null) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), volleyError.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Taking the selected property and the logged in user
                prop_id = PropId;

                // Same login preference lookup as the space report, with the same "Not Available"
                // fallback.
                SharedPreferences sp = getActivity().getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                String id = sp.getString("id", "Not Available");

                //Create a Hashtable object to store the request parameters
                Map<String, String> params = new Hashtable<String, String>();

                //Adding Report details to Params
                params.put(KEY_PROPERTY, prop_id);
                params.put("user_id", id);

                return params;
            }
        };

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }


    //Creating a public void method for web call.

    public void JSON_DATA_WEB_CALL() {

        //Creating string request with post method.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.reports.example/api/VolleyUpload/VolleyUpload/mob_api.php?runFunction=21",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        //Dismiss progressbar after response.
                        progressBar.setVisibility(View.GONE);

                        // The cost rows sit under Config.MainJSON_ARRAY and are turned into list
                        // items by JSON_PARSE_DATA_AFTER_WEBCALL_MAIN_RECYCLER.
                        try {
                            JSONObject j = new JSONObject(response);
                            MaintenanceCosts = j.getJSONArray(Config.MainJSON_ARRAY);
                            //Calling method to parse JSON data and adding to RecyclerView.
                            JSON_PARSE_DATA_AFTER_WEBCALL_MAIN_RECYCLER(MaintenanceCosts);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Hidden on failure as well, so the bar never keeps spinning after the
                        // request ends.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Creating collection of parameters.
                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters to request

                prop_id = PropId;

                // Only the property id is sent for the cost rows, with no user id, unlike the
                // header request.
                params.put(KEY_PROPERTY, prop_id);

                // Returning collection of parameters.
                return params;
            }

        };

        // Adding request to Request queue.
        requestQueue.add(stringRequest);
    }

    //This method will parse the maintenance cost data into the recycler view.
    public void JSON_PARSE_DATA_AFTER_WEBCALL_MAIN_RECYCLER(final JSONArray array){

        // Emptied first so a repeated press replaces the rows: four old rows followed by a
        // two-element response leave two.
        maintenanceReportObject1.clear();

        for(int i = 0; i<array.length(); i++) {

            // A fresh object per element; it is added even when a key is missing, holding only the
            // fields set before the failure.
            MaintenanceReportObject maintenanceReportObject2 = new MaintenanceReportObject();

            try {
                JSONObject json = array.getJSONObject(i);

                maintenanceReportObject2.setCounter(json.getString(COUNTER));

                maintenanceReportObject2.setDescription(json.getString(ACTIVITY));

                maintenanceReportObject2.setCost(json.getString(COST));

                maintenanceReportObject2.setClosed_date(json.getString(CLOSED_DATE));

                maintenanceReportObject2.setTotal(json.getString(TOTAL));

            } catch (JSONException e) {

                e.printStackTrace();
            }


            maintenanceReportObject1.add(maintenanceReportObject2);



        }


        //Setting the Adapter to our recyclerView
        recyclerViewadapter = new MaintenanceReportRecyclerViewAdapter(maintenanceReportObject1, getActivity().getApplicationContext());
        // A new adapter over the same list is set each time, which makes the RecyclerView rebind
        // every row.
        recyclerView.setAdapter(recyclerViewadapter);
    }


    /**
     * Only the report button is registered, so this is the single place where a report type is
     * chosen and loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_showPropertyReport:

                String text;
                //Initializing the text to reportType String
                text = RepSpinner.getSelectedItem().toString();

                if (text == "Utilized and Free Space") {

                    // The card is shown straight away and fills in when the response arrives;
                    // until then it keeps the previous report's values.
                    LoadSpaceReport();

                    CardView.setVisibility(View.VISIBLE);
                    CardVIewMain.setVisibility(View.GONE);

                } else if (text == "Maintenance Cost") {


                    // Two independent requests follow, one for the header and one for the cost
                    // rows; they may finish in either order since each writes different views.
                    LoadMaintenanceReport();

                    CardView.setVisibility(View.GONE);
                    CardVIewMain.setVisibility(View.VISIBLE);
                    // The bar covers only the cost-row request; the header request has its own
                    // dialog.
                    progressBar.setVisibility(View.VISIBLE);
                    JSON_DATA_WEB_CALL();
                }


                break;


        }
    }

    /**
     * Runs when the fragment's view goes away, which may happen while requests are still pending.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Cancelling the requests still under way, so that no answer reaches the closed view, and ending the queue's threads
        requestQueue.cancelAll(request -> true);
        // A recreated view builds a fresh queue in onCreateView, so stopping this one does not
        // block later requests.
        requestQueue.stop();
    }
}
