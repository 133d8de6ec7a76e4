/*
 * Builds one tab for each title from getTabTitles, then sizes the subclass's pager adapter by the
 * resulting tab count. It links pager and tabs with a listener each way, so swiping selects the
 * tab and tapping a tab turns the page.
 */
package tz.go.cres;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * A screen of labelled tabs over a ViewPager; each subclass names its tabs and hands the pager
 * adapter that makes their fragments.
 */
public abstract class TabHostActivity extends AppCompatActivity {

    protected abstract String[] getTabTitles();

    protected abstract PagerAdapter getPagerAdapter(FragmentManager fm, int numOfTabs);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        for (String title : getTabTitles()) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The tabs are added before this line, so getTabCount equals the number of titles the
        // adapter is given.
        viewPager.setAdapter(getPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
