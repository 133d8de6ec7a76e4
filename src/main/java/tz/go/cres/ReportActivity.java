/*
 * Supplies the four report tabs and their pager adapter to the TabHostActivity base, and passes
 * scanner results on to the tab fragments.
 */
package tz.go.cres;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.google.zxing.integration.android.IntentIntegrator;

public class ReportActivity extends TabHostActivity {

    @Override
    protected String[] getTabTitles() {
        return new String[]{"Asset", "Property", "Tenant", "Performance"};
    }

    @Override
    protected PagerAdapter getPagerAdapter(FragmentManager fm, int numOfTabs) {
        return new ReportPagerAdapter(fm, numOfTabs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The asset tab starts the scan with this activity, so the scanner's result comes here
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            // Every fragment the manager holds receives the result, so each must ignore a request
            // code it did not start.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
