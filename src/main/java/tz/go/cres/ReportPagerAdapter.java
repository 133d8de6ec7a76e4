/*
 * Builds the fragment for each report tab on demand and reports a page count fixed by the caller.
 * Positions 0 to 3 map to the four report fragments in the same order as ReportActivity's tab
 * titles.
 */
package tz.go.cres;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ReportPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public ReportPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 to 3 produce a fragment, so the count passed in should not exceed four.
        switch (position) {
            case 0:
                return new ReportTabFragment1();
            case 1:
                return new ReportTabFragment2();
            case 2:
                return new ReportTabFragment3();
            case 3:
                return new ReportTabFragment4();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
