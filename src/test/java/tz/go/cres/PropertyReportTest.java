/*
 * Drives the second report tab, the property report, as user ASHA. `setUp` waits until the first
 * property has been picked and its two partitions have loaded, and until no progress dialog is
 * showing. `show` picks a report type, 0 for space or 1 for maintenance cost, clicks the show
 * button and waits for the dialog to close. The tests check partition and whole-property figures,
 * a property that has no partitions, and the maintenance rows. They also check that repeated
 * reports add no Volley dispatcher threads, that leaving mid-request does not crash, and that a
 * failed property list is reported.
 */
package tz.go.cres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import java.util.List;

import com.android.volley.NetworkDispatcher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The property report: space used and free, or maintenance cost. */
@RunWith(RobolectricTestRunner.class)
public class PropertyReportTest {
    @Rule
    public final ExternalResource standIn = StandIn.server();

    private ActivityController<ReportActivity> controller;
    private View tab;

    @Before
    public void setUp() throws Exception {
        StandIn.signIn(StandIn.ASHA);
        controller = Robolectric.buildActivity(ReportActivity.class).setup();
        // Tab 2 is the first page shown, so unlike the other report tabs no tab has to be selected
        // here.
        tab = StandIn.fragment(controller.get(), ReportTabFragment2.class).getView();
        Spinner partitions = tab.findViewById(R.id.part_name);
        // the first property is picked as its list comes, and then its first partition
        StandIn.waitFor(() -> partitions.getAdapter() != null && partitions.getAdapter().getCount() == 2);
        // Loading the partitions may raise a progress dialog, so this waits for it to close before
        // any test clicks the show button.
        StandIn.waitForDialogs();
    }

    private void show(int report) {
        ((Spinner) tab.findViewById(R.id.report_type)).setSelection(report);
        tab.findViewById(R.id.btn_showPropertyReport).performClick();
        // Every report raises a progress dialog, and its closing is the only signal that the
        // answer has been shown.
        StandIn.waitForDialogs();
    }

    @Test
    public void showsTheSpaceOfAPartitionAndOfTheWholeProperty() {
        show(0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cardviewOpen).getVisibility());
        assertEquals("Ground Floor", StandIn.text(tab, R.id.partition_name));
        assertEquals("400.00", StandIn.text(tab, R.id.total_space));
        // For the first partition, 250.00 used out of 400.00 total leaves the 150.00 shown as
        // free.
        assertEquals("250.00", StandIn.text(tab, R.id.utilized_space));
        assertEquals("150.00", StandIn.text(tab, R.id.free_space));

        // The check box switches the report to the whole property and hides the partition spinner,
        // so the next report sends no partition.
        tab.findViewById(R.id.partcheck).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.part_name).getVisibility());
        show(0);
        assertEquals("Whole property", StandIn.text(tab, R.id.partition_name));
        // For the whole property, 700.00 total with 450.00 free means 250.00 is used.
        assertEquals("700.00", StandIn.text(tab, R.id.total_space));
        assertEquals("450.00", StandIn.text(tab, R.id.free_space));
    }

    @Test
    public void showsTheMaintenanceCostsWithTheirTotal() {
        show(1);
        // The space card is hidden when the maintenance report is chosen.
        assertEquals(View.GONE, tab.findViewById(R.id.cardviewOpen).getVisibility());
        assertEquals("Mwalimu House", StandIn.text(tab, R.id.propertyNameM));
        List<View> rows = StandIn.rows(tab.findViewById(R.id.recyclerView));
        assertEquals(2, rows.size());
        assertEquals("Replace laptop battery", StandIn.text(rows.get(0), R.id.action));
        assertEquals("120000.00", StandIn.text(rows.get(1), R.id.cost));
        // The total is shown on each row. 370000.00 minus the second row's 120000.00 puts the
        // first row's cost at 250000.00.
        assertEquals("370000.00", StandIn.text(rows.get(1), R.id.total_cost));
    }

    @Test
    public void aPropertyWithoutPartitionsReportsOnTheWholeProperty() {
        ((Spinner) tab.findViewById(R.id.prop_name)).setSelection(2);
        Spinner partitions = tab.findViewById(R.id.part_name);
        StandIn.waitFor(() -> partitions.getAdapter().getCount() == 0);
        show(0);
        // The property name changes only when this report's answer arrives, so waiting for it
        // avoids reading figures left by the previous report.
        StandIn.waitFor(() -> "Kibada Plot".equals(StandIn.text(tab, R.id.propertyName)));
        assertEquals("Whole property", StandIn.text(tab, R.id.partition_name));
        assertEquals("0.00", StandIn.text(tab, R.id.total_space));
    }

    @Test
    public void reportAfterReportStartsNoNewRequestThreads() {
        long before = requestThreads();
        for (int i = 0; i < 3; i++) {
            // `i % 2` alternates the reports as 0, 1, 0, so both report types are sent more than
            // once.
            show(i % 2);
        }
        // Counts only threads that are Volley `NetworkDispatcher` instances, so the assertion
        // fails if any of the three reports left extra dispatcher threads running.
        assertTrue(requestThreads() <= before);
    }

    private static long requestThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void leavingBeforeTheReportArrivesIsNoCrash() {
        // Clicks without waiting for the dialog, so the report request is still in flight when the
        // activity is destroyed.
        tab.findViewById(R.id.btn_showPropertyReport).performClick();
        controller.pause().stop().destroy();
        StandIn.idle(1500);
    }

    @Test
    public void aFailedPropertyListIsTold() {
        // The server is stopped before the activity exists, so the property list request in
        // `onCreate` fails and must be reported with an "Error" toast.
        StandIn.stop();
        Robolectric.setupActivity(ReportActivity.class);
        StandIn.waitForToast("Error");
    }
}
