/*
 * Checks the task screen's three tabs for the signed-in user. Each tab's fragment loads its own
 * list from the StandIn server, and `ids` reads the task id of every bound row. The first test
 * signs in as JUMA and checks the tab titles, each tab's ids and a few row fields. The second
 * stops the server and expects every tab's progress bar, and that of `TaskRecyclerActivity`, to be
 * hidden, with an "Error" toast.
 */
package tz.go.cres;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My tasks in three tabs: new, overdue, complete. */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    @Rule
    public final ExternalResource standIn = StandIn.server();

    private static List<String> ids(Fragment tab) {
        List<String> ids = new ArrayList<>();
        // Binds rows through `StandIn.rows`, which waits for this tab's adapter, so the call also
        // waits for the tab's answer.
        for (View row : StandIn.rows((RecyclerView) tab.getView().findViewById(R.id.recyclerView1))) {
            ids.add(StandIn.text(row, R.id.mId));
        }
        return ids;
    }

    @Test
    public void eachTabListsTheSignedInUsersTasksOfItsKind() {
        StandIn.signIn(StandIn.JUMA);
        TaskActivity activity = Robolectric.setupActivity(TaskActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("New", tabs.getTabAt(0).getText());
        assertEquals("Overdue", tabs.getTabAt(1).getText());
        assertEquals("Complete", tabs.getTabAt(2).getText());

        Fragment fresh = StandIn.fragment(activity, TaskFragment1.class);
        assertEquals(Arrays.asList("1"), ids(fresh));
        View row = StandIn.rows((RecyclerView) fresh.getView().findViewById(R.id.recyclerView1)).get(0);
        assertEquals("Replace laptop screen", StandIn.text(row, R.id.description));
        assertEquals("Kilimanjaro Repairs Ltd", StandIn.text(row, R.id.vendorname));
        assertEquals("Juma Kessy", StandIn.text(row, R.id.hr));

        // The overdue tab's fragment is found without selecting it, because the pager has already
        // made the page next to the current one.
        assertEquals(Arrays.asList("2"), ids(StandIn.fragment(activity, TaskFragment2.class)));

        // The third tab is not made until it is selected, and `StandIn.fragment` would time out
        // without this.
        tabs.getTabAt(2).select();
        Fragment complete = StandIn.fragment(activity, TaskFragment3.class);
        assertEquals(Arrays.asList("3", "4"), ids(complete));
        View done = StandIn.rows((RecyclerView) complete.getView().findViewById(R.id.recyclerView1)).get(0);
        // Asserts the status text exactly as the server returns it for this task.
        assertEquals("pending", StandIn.text(done, R.id.status));
    }

    @Test
    public void aFailedRequestStopsEachTabsProgressAndIsTold() {
        StandIn.signIn(StandIn.JUMA);
        // Sign-in is written first because stopping the server does not affect preferences, and
        // the task requests still need a user id to send.
        StandIn.stop();
        TaskActivity activity = Robolectric.setupActivity(TaskActivity.class);
        for (Class<? extends Fragment> type : Arrays.asList(TaskFragment1.class, TaskFragment2.class, TaskFragment3.class)) {
            // Only the third tab needs selecting; the first two are made together when the
            // activity starts.
            if (type == TaskFragment3.class) {
                ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).select();
            }
            View progress = StandIn.fragment(activity, type).getView().findViewById(R.id.progressBar1);
            StandIn.waitFor(() -> progress.getVisibility() == View.GONE);
        }
        // Each tab may raise its own toast, and only the last one is checked, after all three
        // progress bars are hidden.
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        TaskRecyclerActivity list = Robolectric.setupActivity(TaskRecyclerActivity.class);
        StandIn.waitFor(() -> list.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
    }
}
