/*
 * Lets the user approve or disapprove one maintenance item handed over by the launching screen,
 * and posts that decision to the server. onCreate reads the serialized IncidenceCloseObject from
 * the intent extra "obj", keeps its maintenance id as text and fills the spinner with the two
 * choices. The spinner listener shows or hides the comment box, and a click on the button calls
 * Upload. Upload queues a POST whose form fields are read from the spinner and the comment box
 * only when Volley builds the body, and reports the server's reply or the error in a toast. The
 * request queue is created in onCreate and stopped in onDestroy.
 */
package tz.go.cres;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

import java.util.Hashtable;
import java.util.Map;

public class ApproveIncident extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{
    RequestQueue requestQueue;
    private EditText comments;
    private TextView comment;
    /**
     * Form field names of the POST body; they must match what the server reads.
     */
    private String KEY_COMMENT = "comment";
    private String KEY_OPTION = "option";
    private String KEY_ID = "id";
    private Spinner approvalOption;
    private Button buttonUpload;
    private String CommentId;
    /**
     * Kept as a string because Volley form parameters map strings to strings; it is set once in
     * onCreate and read again each time a request body is built.
     */
    private String maintenanceId;
    Intent intent = getIntent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_incident);
        requestQueue = Volley.newRequestQueue(this);
        Intent i = getIntent();
        // The launching intent must carry an IncidenceCloseObject under "obj"; if the extra is
        // absent, incidence is null and the next line throws, so the screen never opens.
        IncidenceCloseObject incidence =(IncidenceCloseObject) i.getSerializableExtra("obj");
         // String.valueOf turns the id into text whatever its type, for example 17 becomes "17".
         maintenanceId = String.valueOf(incidence.getMaintananceId());

        buttonUpload = (Button) findViewById(R.id.btn_approve);
        comments = (EditText) findViewById(R.id.comments);
        // The comment box and its label start hidden, since the first spinner entry, Approve, is
        // the one preselected.
        comments.setVisibility(View.GONE);
        comment=(TextView)findViewById(R.id.approveComment);
        comment.setVisibility(View.GONE);

        approvalOption= (Spinner) findViewById(R.id.approve);
        String[]fault = new String[2];
        // The order sets the positions: index 0 is what the spinner shows first, and the labels
        // are also the exact option values sent to the server.
        fault[0] = "Approve" ; fault[1] = "Disapprove";
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, fault);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        approvalOption.setAdapter(spinnerArrayAdapter);

        buttonUpload.setOnClickListener(this);
        approvalOption.setOnItemSelectedListener(this);

    }
    /**
     * Switches on the sender's view id so that only the approval spinner drives the comment box,
     * and reads the chosen label from the spinner itself rather than from pos.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        switch (parent.getId()){
            case R.id.approve: {
                String o= approvalOption.getSelectedItem().toString();
                if (o=="Approve"){
                    comments.setVisibility(View.GONE);
                    comment.setVisibility(View.GONE);
                }else {
                    if ( o=="Disapprove"){
                        comments.setVisibility(View.VISIBLE);
                        comment.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
    }
    /**
     * Required by the listener interface; there is no state to reset when the selection is
     * cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Every call queues a new POST and shows a progress dialog that cannot be cancelled, so the
     * screen is blocked until one of the two listeners below dismisses it.
     */
    private void Upload() {
        //Showing the progress dialog
        final ProgressDialog loading = ProgressDialog.show(this, "Uploading...", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/VolleyUpload/VolleyUpload/mob_api.php?runFunction=41",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        //Disimissing the progress dialog
                        loading.dismiss();
                        // The server's reply text is shown as it arrives, without parsing.
                        Toast.makeText(ApproveIncident.this,s,Toast.LENGTH_LONG).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        loading.dismiss();
                        // Some Volley errors carry no message, so a plain "Error" is shown instead
                        // of an empty toast.
                        if (volleyError.getMessage() == null){
                            Toast.makeText(ApproveIncident.this,"Error",Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(ApproveIncident.this,volleyError.getMessage().toString(),Toast.LENGTH_LONG).show();

                        }

                    }
                }) {
            // Called by Volley when it encodes the request, so the values come from the screen as
            // it is at send time, not at the moment Upload was called.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                String comment= comments.getText().toString().trim();
                String option= "";
                SharedPreferences prefs = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                prefs.getString("email", "Not Available");
                //Adding parameters
                Map<String, String> parameters = new Hashtable<String, String>();

                String o= approvalOption.getSelectedItem().toString();
                if (o=="Approve") {
                    // In this branch the comment field carries the empty option string instead of
                    // the text in the box.
                    parameters.put(KEY_COMMENT, option);
                    parameters.put(KEY_OPTION, o);
                    parameters.put(KEY_ID, maintenanceId);
                }else if ( o=="Disapprove"){
                    parameters.put(KEY_COMMENT, comment);
                    parameters.put(KEY_OPTION, o);
                    parameters.put(KEY_ID, maintenanceId);
                }


                return parameters;
            }
        };

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        // Only the upload button is registered with this listener, so identity comparison is
        // enough to pick it out.
        if (v == buttonUpload) {
            Upload();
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
