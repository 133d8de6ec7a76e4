/*
 * Covers IncidentActivity's Open tab (TabFragment1) and Closed tab (TabFragment2) for users with
 * and without rights. An assigner opens an open incident in AssignIncident and picks an officer;
 * the incident then leaves the open list and shows among the new tasks of user "3". An approver
 * approves one closed incident and disapproves another with a comment. A refused approval leaves
 * its screen open, and a user without rights opens nothing by tapping.
 */
package tz.go.cres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Open incidents to assign, closed ones to approve or disapprove. */
@RunWith(RobolectricTestRunner.class)
public class IncidentActivityTest {

    @Rule
    public final ExternalResource standIn = StandIn.server();

    /**
     * Finds the tab's fragment on the activity and returns the rows of its recyclerView1, the list
     * that TabFragment1 fills.
     */
    private static List<View> rows(IncidentActivity activity, Class<? extends Fragment> tab) {
        Fragment fragment = StandIn.fragment(activity, tab);
        return StandIn.rows((RecyclerView) fragment.getView().findViewById(R.id.recyclerView1));
    }

    /**
     * Reads incidentId from each row in order, so lists compare by position.
     */
    private static List<String> ids(List<View> rows) {
        List<String> ids = new ArrayList<>();
        for (View row : rows) {
            ids.add(StandIn.text(row, R.id.incidentId));
        }
        return ids;
    }

    @Test
    public void anAssignerAssignsAnOpenIncidentToAnOfficer() {
        StandIn.signIn(StandIn.ASHA);
        IncidentActivity incidents = Robolectric.setupActivity(IncidentActivity.class);
        TabLayout tabs = incidents.findViewById(R.id.tab_layout);
        assertEquals("Open", tabs.getTabAt(0).getText());
        assertEquals("Closed", tabs.getTabAt(1).getText());
        List<View> open = rows(incidents, TabFragment1.class);
        // Signed in this way, both open incidents, 1 and 2, are listed in that order.
        assertEquals(Arrays.asList("1", "2"), ids(open));
        assertEquals("Printer jams on every page", StandIn.text(open.get(0), R.id.description));

        open.get(0).findViewById(R.id.cardviewOpen).performClick();
        Intent assign = shadowOf(incidents).getNextStartedActivity();
        AssignIncident activity = Robolectric.buildActivity(AssignIncident.class, assign).setup().get();
        assertEquals("Printer jams on every page", StandIn.text(activity.getWindow().getDecorView(), R.id.description));
        Spinner officers = activity.findViewById(R.id.officer);
        // The officers spinner fills from a network answer, so the test waits for its three
        // entries before picking position 2.
        StandIn.waitFor(() -> officers.getAdapter() != null && officers.getAdapter().getCount() == 3);
        officers.setSelection(2);
        activity.findViewById(R.id.btn_assign).performClick();
        StandIn.waitForToast("Incident 1 assigned to Neema Laizer");
        // A successful assignment finishes AssignIncident.
        assertTrue(activity.isFinishing());

        // A fresh IncidentActivity reloads the open list, which now holds only incident 2.
        assertEquals(Arrays.asList("2"), ids(rows(Robolectric.setupActivity(IncidentActivity.class), TabFragment1.class)));
        StandIn.signIn("3");
        Fragment newTasks = StandIn.fragment(Robolectric.setupActivity(TaskActivity.class), TaskFragment1.class);
        List<String> descriptions = new ArrayList<>();
        for (View row : StandIn.rows((RecyclerView) newTasks.getView().findViewById(R.id.recyclerView1))) {
            descriptions.add(StandIn.text(row, R.id.description));
        }
        // The assigned incident's description follows the task already listed for that user.
        assertEquals(Arrays.asList("Service printer", "Printer jams on every page"), descriptions);
    }

    @Test
    public void anApproverApprovesOneAndDisapprovesAnotherWithAComment() {
        StandIn.signIn(StandIn.ASHA);
        IncidentActivity incidents = Robolectric.setupActivity(IncidentActivity.class);
        List<View> closed = rows(incidents, TabFragment2.class);
        assertEquals(Arrays.asList("3", "4"), ids(closed));

        closed.get(0).findViewById(R.id.cardviewClose).performClick();
        ApproveIncident approve = Robolectric.buildActivity(ApproveIncident.class,
                shadowOf(incidents).getNextStartedActivity()).setup().get();
        // The comments field stays hidden while the approve spinner is at its first position.
        assertEquals(View.GONE, approve.findViewById(R.id.comments).getVisibility());
        approve.findViewById(R.id.btn_approve).performClick();
        StandIn.waitForToast("Maintenance 3 approved");

        closed.get(1).findViewById(R.id.cardviewClose).performClick();
        ApproveIncident disapprove = Robolectric.buildActivity(ApproveIncident.class,
                shadowOf(incidents).getNextStartedActivity()).setup().get();
        ((Spinner) disapprove.findViewById(R.id.approve)).setSelection(1);
        // Choosing position 1 of the approve spinner reveals the comments field, which is awaited
        // before typing.
        StandIn.waitFor(() -> disapprove.findViewById(R.id.comments).getVisibility() == View.VISIBLE);
        ((EditText) disapprove.findViewById(R.id.comments)).setText("Attach the receipts");
        disapprove.findViewById(R.id.btn_approve).performClick();
        StandIn.waitForToast("Maintenance 4 disapproved");

        // After both actions, only incident 4 stays in the closed list, carrying its disapproval
        // comment.
        List<View> left = rows(Robolectric.setupActivity(IncidentActivity.class), TabFragment2.class);
        assertEquals(Arrays.asList("4"), ids(left));
        assertEquals("Attach the receipts", StandIn.text(left.get(0), R.id.disComment));
    }

    @Test
    public void anApprovalTheServerRefusesIsToldAsAnErrorAndTheScreenStays() {
        StandIn.signIn(StandIn.ASHA);
        // Put straight into the "obj" extra rather than reached from the list, so the approval is
        // sent for maintenance id "99".
        IncidenceCloseObject gone = new IncidenceCloseObject();
        gone.setMaintananceId("99");
        ApproveIncident approve = Robolectric.buildActivity(ApproveIncident.class,
                new Intent().putExtra("obj", gone)).setup().get();
        approve.findViewById(R.id.btn_approve).performClick();
        StandIn.waitForToast("Error");
        // After the error toast the activity is not finishing, unlike after a success.
        assertFalse(approve.isFinishing());
    }

    @Test
    public void withoutTheRightsATapOpensNothing() {
        StandIn.signIn(StandIn.JUMA);
        IncidentActivity incidents = Robolectric.setupActivity(IncidentActivity.class);
        List<View> open = rows(incidents, TabFragment1.class);
        List<View> closed = rows(incidents, TabFragment2.class);
        // Without the rights, this user's open list holds only incident 1, while the closed list
        // matches the approver's.
        assertEquals(Arrays.asList("1"), ids(open));
        assertEquals(Arrays.asList("3", "4"), ids(closed));

        open.get(0).findViewById(R.id.cardviewOpen).performClick();
        closed.get(0).findViewById(R.id.cardviewClose).performClick();
        // Null means neither tap started any activity.
        assertNull(shadowOf(incidents).getNextStartedActivity());
    }
}
