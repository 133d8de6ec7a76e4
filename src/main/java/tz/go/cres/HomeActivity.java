/*
 * Shows who is signed in and opens one of six feature screens from the home menu. onCreate reads
 * the stored email and gives every menu button the same click listener, and onClick starts the
 * activity that matches the clicked view's id.
 */
package tz.go.cres;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Reads the email that LoginActivity stored at sign-in, or shows "Not Available" when none
        // is stored.
        String email = getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .getString(Config.EMAIL_SHARED_PREF, "Not Available");
        ((TextView) findViewById(R.id.textViewUser)).setText("Signed in as " + email);

        // The ids here must match the cases in onClick: a button left out here never reacts, and
        // an id with no case does nothing when clicked.
        int[] buttons = {R.id.btn_assets, R.id.btn_properties, R.id.btn_tenants, R.id.btn_tasks,
                R.id.btn_incidents, R.id.btn_reports};
        for (int button : buttons) {
            findViewById(button).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The screen is chosen by view id alone, and this activity stays on the back stack under
        // the opened screen.
        switch (v.getId()) {
            case R.id.btn_assets:
                startActivity(new Intent(this, AssetListRecyclerActivity.class));
                break;
            case R.id.btn_properties:
                startActivity(new Intent(this, PropertyListRecyclerActivity.class));
                break;
            case R.id.btn_tenants:
                startActivity(new Intent(this, TenantListRecyclerActivity.class));
                break;
            case R.id.btn_tasks:
                startActivity(new Intent(this, TaskActivity.class));
                break;
            case R.id.btn_incidents:
                startActivity(new Intent(this, IncidentActivity.class));
                break;
            case R.id.btn_reports:
                startActivity(new Intent(this, ReportActivity.class));
                break;
        }
    }
}
