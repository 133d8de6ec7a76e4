/*
 * Supplies the task screen's tab pages by position: 0, 1 and 2 each get a new TaskFragment1,
 * TaskFragment2 or TaskFragment3. The tab count comes from the constructor, and any position above
 * 2 yields null, so that count must not exceed three.
 */
package tz.go.cres;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TaskPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public TaskPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentStatePagerAdapter calls this only when a page has no live fragment, so each call
        // builds a new instance.
        switch (position) {
            case 0:
                TaskFragment1 tab1 = new TaskFragment1();
                return tab1;
            case 1:
                TaskFragment2 tab2 = new TaskFragment2();
                return tab2;
            case 2:
                TaskFragment3 tab3 = new TaskFragment3();
                return tab3;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
