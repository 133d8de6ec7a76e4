/*
 * Builds a report screen where the user picks a category, then a person from a list filled by the
 * server, then a from and to date, and is shown that person's task counts. Choosing a category
 * sends a GET whose JSON array fills the officer or vendor spinner. Choosing an entry there copies
 * the id at the same index of that array into OfficerId or VendorId. The report button checks that
 * both dates are filled, then POSTs the stored id, the dates and the logged-in id, and the
 * response fills the performance card. All requests share one Volley queue, created in
 * onCreateView and stopped in onDestroyView.
 */
package tz.go.cres;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the report button and as the selection listener for all three
 * spinners, telling the sources apart by view id.
 */
public class ReportTabFragment4 extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * A new queue is made in each onCreateView and stopped in onDestroyView, so requests can only
     * be queued between those two calls.
     */
    RequestQueue requestQueue;

    private EditText FDate;
    private EditText TDate;
    private TextView personName;
    private TextView fromDate;
    private TextView toDate;
    private TextView NewText;
    private TextView OverdueText;
    private TextView CompleteText;
    private TextView TotalText;
    private TextView name;

    /**
     * Keys read from each object of a report response; USER_NAME is used only for officers and
     * VENDOR_NAME only for vendors, the rest by both.
     */
    String NEW_TASK = "new_task";
    String OVERDUE_TASK = "overdue_task";
    String COMPLETE_TASK = "complete_task";
    String USER_NAME ="user_name";
    String VENDOR_NAME ="vendor_name";
    String FROM_NAME ="from_date";
    String TO_NAME ="to_date";
    String TOTAL = "total";

    private CardView CardViewPerformance;
    private String officeId;
    /**
     * Stays empty until an officer entry is selected, so a report asked for before any selection
     * posts an empty userId.
     */
    private String OfficerId = "";
    private String VendorId = "";
    private JSONArray NameResultArray;
    /**
     * Kept so that a spinner position can be mapped back to the object that holds its id; replaced
     * on each successful list fetch.
     */
    private JSONArray OfficerResult;
    private JSONArray VendorResult;
    /**
     * Last parsed report arrays, read only inside their own response handlers.
     */
    private JSONArray OfficerTasks;
    private JSONArray VendorTasks;
    private Spinner CatSpinner, OfficerSpinner, VendorSpinner;
    private ArrayList<String> nameList;
    private ArrayList<String> officerList;
    private ArrayList<String> vendorList;

    /**
     * Trimmed date texts, captured when Volley asks for the POST parameters rather than when the
     * button is pressed.
     */
    private String fdate, tdate;
    private String DateF, DateT;
    private String vendorId;

    //Keys for passing to Database
private String KEY_ID = "userId";
    /**
     * Parameter names of the report POST; KEY_ID carries the selected officer or vendor id, while
     * the logged-in id goes separately as user_id.
     */
    private String KEY_FROM = "fromDate";
    private String KEY_TO = "toDate";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_tab_fragment_4, container, false);
        requestQueue = Volley.newRequestQueue(getActivity());
        Button buttonUpload = (Button) v.findViewById(R.id.btn_showReport);
        // onItemSelected and onClick compare the selected item to these same literals by
        // reference, so they match because the adapter hands back these very array elements;
        // labels built any other way would match neither branch.
        String[] report_category={"Cres Officer", "Vendor"};
        CatSpinner = (Spinner) v.findViewById(R.id.report_type);
        OfficerSpinner = (Spinner) v.findViewById(R.id.officer);
        // Both person spinners, the card and the name label stay hidden until a category is chosen
        // or a report is shown.
        OfficerSpinner.setVisibility(View.GONE);
        VendorSpinner = (Spinner) v.findViewById(R.id.vendor);
        VendorSpinner.setVisibility(View.GONE);
        personName = (TextView) v.findViewById(R.id.personName);
        fromDate = (TextView) v.findViewById(R.id.from_head);
        toDate = (TextView) v.findViewById(R.id.to_head);
        NewText = (TextView) v.findViewById(R.id.newTask);
        OverdueText = (TextView) v.findViewById(R.id.overdue);
        CompleteText = (TextView) v.findViewById(R.id.completed);
        TotalText = (TextView) v.findViewById(R.id.total);
        CardViewPerformance = (CardView) v.findViewById(R.id.cardViewPerformance);
        CardViewPerformance.setVisibility(View.GONE);
        name = (TextView) v.findViewById(R.id.name);
        name.setVisibility(View.GONE);


        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, report_category);

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        CatSpinner.setAdapter(spinnerArrayAdapter);

        buttonUpload.setOnClickListener(this);
        // The three spinners share one listener; onItemSelected branches on parent.getId().
        CatSpinner.setOnItemSelectedListener(this);
        OfficerSpinner.setOnItemSelectedListener(this);
        VendorSpinner.setOnItemSelectedListener(this);

        // Created here before any request can run, so getOfficers and getVendors can always clear
        // and refill them.
        officerList =  new ArrayList<>();
        vendorList = new ArrayList<>();


        FDate =(EditText) v.findViewById(R.id.editText_from_date);
        TDate =(EditText) v.findViewById(R.id.editText_to_date);

        // Opens a date picker preset to today and writes the chosen date into the field.
        FDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int yy = calendar.get(Calendar.YEAR);
                int mm = calendar.get(Calendar.MONTH);
                int dd = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months start at 0, so one is added; nothing is zero-padded,
                        // so month index 0 and day 7 end the text in -1-7.
                        String date = String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(dayOfMonth);
                        FDate.setText(date);
                        String getDate = FDate.getText().toString().trim();
                        Toast.makeText(getActivity(),getDate,Toast.LENGTH_LONG).show();

                    }
                }, yy, mm, dd);
                datePicker.show();
            }
        });
        // Same picker for the end date; nothing checks that it falls on or after the start date.
        TDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int yy = calendar.get(Calendar.YEAR);
                int mm = calendar.get(Calendar.MONTH);
                int dd = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String date = String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(dayOfMonth);
                        TDate.setText(date);
                        String getDate = TDate.getText().toString().trim();
                        Toast.makeText(getActivity(),getDate,Toast.LENGTH_LONG).show();

                    }
                }, yy, mm, dd);
                datePicker.show();
            }
        });

        return v;

    }

    /**
     * GETs the officer list. On success the array is kept in OfficerResult and handed to
     * getOfficers; a parse failure is only logged and leaves the old spinner contents, and a
     * network error shows a plain toast.
     */
    private void getCresOfficers(){
        StringRequest stringRequest = new StringRequest("https://www.reports-portal.example/CAP/VolleyUpload/VolleyUpload/mob_api.php?runFunction=16",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject j = null;
                        try {
                            //Parsing the fetched Json String to JSON Object
                            j = new JSONObject(response);

                            //Storing the Array of JSON String to our JSON Array
                            OfficerResult = j.getJSONArray(Config.OffJSON_ARRAY);

                            //Filling the officer spinner from the JSON Array
                            getOfficers(OfficerResult);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                    }
                });


        //Adding request to the queue
        requestQueue.add(stringRequest);
    }


    /**
     * GETs the vendor list the same way, keeping the array in VendorResult for getVendorId and
     * passing it to getVendors.
     */
    private void getCresVendors(){
        StringRequest stringRequest = new StringRequest("https://www.reports-portal.example/CAP/VolleyUpload/VolleyUpload/mob_api.php?runFunction=17",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject j = null;
                        try {
                            //Parsing the fetched Json String to JSON Object
                            j = new JSONObject(response);

                            //Storing the Array of JSON String to our JSON Array
                            VendorResult = j.getJSONArray(Config.VenJSON_ARRAY);

                            //Filling the vendor spinner from the JSON Array
                            getVendors(VendorResult);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                    }
                });


        //Adding request to the queue
        requestQueue.add(stringRequest);
    }

    /**
     * Rebuilds officerList from each object's officer_name and sets a fresh adapter; an empty
     * array gives an empty spinner. An object without officer_name is skipped, and after that
     * spinner positions no longer match indices in OfficerResult, which getOfficerId depends on.
     */
    private void getOfficers(JSONArray j){
        //Traversing through all the items in the json array
        officerList.clear();

        for(int i=0;i<j.length();i++){
            try {
                //Getting json object
                JSONObject json = j.getJSONObject(i);

                //Adding the name of the officer to array list

                officerList.add(json.getString("officer_name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //Setting adapter to show the items in the spinner
        OfficerSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, officerList));
    }

    /**
     * Rebuilds vendorList from each vendor_name the same way; a skipped object likewise shifts
     * positions against VendorResult.
     */
    private void getVendors(JSONArray j){
        //Traversing through all the items in the json array

        vendorList.clear();

        for(int i=0;i<j.length();i++){
            try {
                //Getting json object
                JSONObject json = j.getJSONObject(i);

                //Adding the name of the vendor to array list

                vendorList.add(json.getString("vendor_name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //Setting adapter to show the items in the spinner
        VendorSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, vendorList));
    }

    //Stores the id of the officer at the given position; always returns null
    private String getOfficerId(int position){
        // Starts empty, so an object without officer_id, or a position with no object, stores an
        // empty id instead of keeping the previous one.
        String id = "";
        try {
            //Getting object of given index
            JSONObject json = OfficerResult.getJSONObject(position);

            //Fetching id from that object
            id = json.getString("officer_id");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OfficerId = id;
        return null;
    }


    //Stores the id of the vendor at the given position; always returns null
    private String getVendorId(int position){
        // Starts empty for the same reason: a missing vendor_id or a position with no object
        // leaves VendorId empty.
        String id = "";
        try {
            //Getting object of given index
            JSONObject json = VendorResult.getJSONObject(position);

            //Fetching id from that object
            id = json.getString("vendor_id");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        VendorId = id;
        return null;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Category changes fetch a list and switch which person spinner shows; person changes only
        // store an id.
        switch (parent.getId()) {
            case R.id.report_type:
                // Each category selection sends a fresh list request, and the other spinner is
                // hidden so only one person list is visible.
                String text = CatSpinner.getSelectedItem().toString();
                if (text == "Cres Officer"){
                    getCresOfficers();
                    name.setVisibility(View.VISIBLE);
                    OfficerSpinner.setVisibility(View.VISIBLE);
                    VendorSpinner.setVisibility(View.GONE);
                }
                else if(text == "Vendor"){
                    getCresVendors();
                    name.setVisibility(View.VISIBLE);
                    VendorSpinner.setVisibility(View.VISIBLE);
                    OfficerSpinner.setVisibility(View.GONE);
                }
                break;
            // Only records the id; no report is fetched until the button is pressed.
            case R.id.officer:
                //Storing the id of the selected officer
                getOfficerId(position);

                break;

            case R.id.vendor:
                //Storing the id of the selected vendor
                getVendorId(position);

                break;

            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

}

    /**
     * POSTs a report request for the stored officer and the entered dates while a progress dialog
     * blocks the screen. On success every object in the returned array writes all the labels, so
     * with several objects the last one's values stay shown. On failure the dialog is closed, the
     * card hidden and a toast shown.
     */
    public void OfficerTasks(){
        // The last argument makes the dialog non-cancelable, so only the two listeners below can
        // close it.
        final ProgressDialog loading = ProgressDialog.show(getActivity(), "Uploading...", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.reports-portal.example/CAP/VolleyUpload/VolleyUpload/mob_api.php?runFunction=36",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Closed before parsing, so a malformed response still frees the screen.
                        loading.dismiss();
                        try {
                            JSONObject j = null;
                            //Parsing the fetched Json String to JSON Object
                            j = new JSONObject(response);
                            OfficerTasks = j.getJSONArray(Config.JSON_ARRAY);

                            // An empty array leaves the labels from any earlier report in place
                            // while the card stays visible.
                            for(int i=0;i<OfficerTasks.length();i++){
                                try {
                                    //Getting json object
                                    JSONObject json = OfficerTasks.getJSONObject(i);

                                    //Showing the task counts of the officer

                                    NewText.setText(json.getString(NEW_TASK));
                                    // Each getString throws on a missing key, which skips the
                                    // remaining labels of that object only.
                                    OverdueText.setText(json.getString(OVERDUE_TASK));
                                    CompleteText.setText(json.getString(COMPLETE_TASK));
                                    TotalText.setText(json.getString(TOTAL));
                                    personName.setText(json.getString(USER_NAME));
                                    fromDate.setText(json.getString(FROM_NAME));
                                    toDate.setText(json.getString(TO_NAME));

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
                        //Dismissing the progress dialog and the report card, which has no report to show
                        loading.dismiss();
                        CardViewPerformance.setVisibility(View.GONE);

                        //Showing toast
                        if(volleyError.getMessage() == null) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), volleyError.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            // Volley calls this while building the POST body, so the id and dates are read then,
            // not when OfficerTasks was called.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                //Creating parameters
                officeId = OfficerId;
                fdate = FDate.getText().toString().trim();
                tdate = TDate.getText().toString().trim();

                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                // "Not Available" is sent when the stored login data has no id.
                String id = sharedPreferences.getString("id", "Not Available");
                //Creating parameters
                Map<String,String> params = new Hashtable<String, String>();

                //Adding parameters
                params.put(KEY_ID, officeId);

                params.put(KEY_FROM, fdate);
                params.put(KEY_TO, tdate);
                params.put("user_id", id);

                //returning parameters
                return params;
            }
        };

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }


    /**
     * Same flow as OfficerTasks for the stored vendor, except that the person label is filled from
     * VENDOR_NAME.
     */
    public void VendorTasks(){
        final ProgressDialog loading = ProgressDialog.show(getActivity(), "Uploading...", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.reports-portal.example/CAP/VolleyUpload/VolleyUpload/mob_api.php?runFunction=35",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        try {
                            JSONObject j = null;
                            //Parsing the fetched Json String to JSON Object
                            j = new JSONObject(response);
                            VendorTasks = j.getJSONArray(Config.JSON_ARRAY);

                            for(int i=0;i<VendorTasks.length();i++){
                                try {
                                    //Getting json object
                                    JSONObject json = VendorTasks.getJSONObject(i);

                                    //Showing the task counts of the vendor

                                    NewText.setText(json.getString(NEW_TASK));
                                    OverdueText.setText(json.getString(OVERDUE_TASK));
                                    CompleteText.setText(json.getString(COMPLETE_TASK));
                                    TotalText.setText(json.getString(TOTAL));
                                    personName.setText(json.getString(VENDOR_NAME));
                                    fromDate.setText(json.getString(FROM_NAME));
                                    toDate.setText(json.getString(TO_NAME));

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
                        //Dismissing the progress dialog and the report card, which has no report to show
                        loading.dismiss();
                        CardViewPerformance.setVisibility(View.GONE);

                        //Showing toast
                        if(volleyError.getMessage() == null) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), volleyError.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                //Creating parameters
                vendorId = VendorId;
                fdate = FDate.getText().toString().trim();
                tdate = TDate.getText().toString().trim();

                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                String id = sharedPreferences.getString("id", "Not Available");
                //Creating parameters
                Map<String,String> params = new Hashtable<String, String>();

                //Adding parameters
                params.put(KEY_ID, vendorId);

                params.put(KEY_FROM, fdate);
                params.put(KEY_TO, tdate);
                params.put("user_id", id);

                //returning parameters
                return params;
            }
        };

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }


    /**
     * Only the report button reaches here; the date fields use their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_showReport:
                String text = CatSpinner.getSelectedItem().toString();
                if (text == "Cres Officer"){
                    // Chooses the officer or vendor request by the same reference comparison
                    // against the category labels used in onItemSelected.
                    String tagF = FDate.getText().toString();
                    String tagT = TDate.getText().toString();
                    // matches("") is true only for empty text, so a field holding only spaces
                    // passes here and is sent as empty after trimming.
                    if(tagF.matches("") || tagT.matches("")) {
                        Toast.makeText(getActivity(), "Please fill From date and To date to view report", Toast.LENGTH_LONG).show();
                        CardViewPerformance.setVisibility(View.GONE);
                    }else {
                        // The card is shown at once, before the response arrives, still holding
                        // any earlier report's values until the new one fills them or an error
                        // hides the card.
                        OfficerTasks();
                        CardViewPerformance.setVisibility(View.VISIBLE);
                    }
                }
                else if(text == "Vendor"){
                    String tagF = FDate.getText().toString();
                    String tagT = TDate.getText().toString();
                    if(tagF.matches("") || tagT.matches("")) {
                        Toast.makeText(getActivity(), "Please fill From date and To date to view report", Toast.LENGTH_LONG).show();
                        CardViewPerformance.setVisibility(View.GONE);
                    }else {
                        // Same validation and display order as the officer branch, using the
                        // vendor request.
                        VendorTasks();
                        CardViewPerformance.setVisibility(View.VISIBLE);
                    }

                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Cancelling the requests still under way, so that no answer reaches the closed view, and ending the queue's threads
        requestQueue.cancelAll(request -> true);
        // After stopping, this queue handles nothing more; a new view gets a new queue from
        // onCreateView.
        requestQueue.stop();
    }
}
