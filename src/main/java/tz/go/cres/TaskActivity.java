/*
 * Task screen with the tabs New, Overdue and Complete; TabHostActivity passes their count, 3, to
 * TaskPagerAdapter.
 */
package tz.go.cres;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

public class TaskActivity extends TabHostActivity {

    @Override
    protected String[] getTabTitles() {
        return new String[]{"New", "Overdue", "Complete"};
    }

    @Override
    protected PagerAdapter getPagerAdapter(FragmentManager fm, int numOfTabs) {
        return new TaskPagerAdapter(fm, numOfTabs);
    }
}
