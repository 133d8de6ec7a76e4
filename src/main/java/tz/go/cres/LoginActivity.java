/*
 * Signs a user in by posting the email and password to the API and, on a success status, stores
 * the login flag, email and returned id in shared preferences before opening HomeActivity.
 * onCreate skips the form entirely when the flag is already set. The request runs on a queue owned
 * by this activity, which onDestroy cancels and stops.
 */
package tz.go.cres;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    RequestQueue requestQueue;
    private EditText editTextEmail;
    private EditText editTextPassword;
    private Button buttonLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue is created before the early redirect, so onDestroy always has a queue to
        // cancel and stop, even when the form is never shown.
        requestQueue = Volley.newRequestQueue(this);
        SharedPreferences sharedPreferences = getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // A stored login flag sends the user straight to home; the layout below is never set in
        // that case.
        if (sharedPreferences.getBoolean(Config.LOGGEDIN_SHARED_PREF, false)) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_login);
        editTextEmail = (EditText) findViewById(R.id.editTextEmail);
        editTextPassword = (EditText) findViewById(R.id.editTextPassword);
        buttonLogin = (Button) findViewById(R.id.buttonLogin);
        buttonLogin.setOnClickListener(this);
    }

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    private void login() {
        // Both inputs are trimmed, so leading or trailing spaces in the password are not sent.
        final String email = editTextEmail.getText().toString().trim();
        final String password = editTextPassword.getText().toString().trim();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.API + "?runFunction=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject j = new JSONObject(response);
                            // The status is compared without regard to case. A reply without a
                            // "status" key throws and is only logged, so the user sees no message.
                            if (Config.LOGIN_SUCCESS.equalsIgnoreCase(j.getString("status"))) {
                                // commit writes synchronously, so the email and id are saved
                                // before HomeActivity reads them in its onCreate.
                                getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE).edit()
                                        .putBoolean(Config.LOGGEDIN_SHARED_PREF, true)
                                        .putString(Config.EMAIL_SHARED_PREF, email)
                                        .putString(Config.ID_SHARED_PREF, j.getString("id"))
                                        .commit();
                                // Finishing here removes the login screen from the back stack, so
                                // Back from home does not return to it.
                                openHome();
                            } else {
                                Toast.makeText(LoginActivity.this, "Invalid email or password", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(LoginActivity.this, "Error", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Config.KEY_EMAIL, email);
                params.put(Config.KEY_PASSWORD, password);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        // Only the login button is registered, so any click here means a login attempt; each click
        // queues a new request.
        login();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Cancelling the requests still under way, so that no answer reaches the closed screen, and ending the queue's threads
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }
}
