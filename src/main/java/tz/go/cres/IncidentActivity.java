/*
 * Supplies an "Open" and a "Closed" tab to the TabHostActivity base, with an IncidentPagerAdapter
 * that shows the matching fragment for each tab.
 */
package tz.go.cres;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

public class IncidentActivity extends TabHostActivity {

    @Override
    protected String[] getTabTitles() {
        return new String[]{"Open", "Closed"};
    }

    @Override
    protected PagerAdapter getPagerAdapter(FragmentManager fm, int numOfTabs) {
        return new IncidentPagerAdapter(fm, numOfTabs);
    }
}
