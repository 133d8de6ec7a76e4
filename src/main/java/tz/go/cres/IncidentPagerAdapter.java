/*
 * Builds the fragment for each incident tab on demand and reports a page count fixed by the
 * caller. Positions 0 and 1 map to TabFragment1 and TabFragment2, matching the tab titles in
 * IncidentActivity.
 */
package tz.go.cres;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class IncidentPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public IncidentPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 produce a fragment, so the count passed in should not exceed two.
        switch (position) {
            case 0:
                return new TabFragment1();
            case 1:
                return new TabFragment2();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
