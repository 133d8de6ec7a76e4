/*
 * Exercises the first tab of ReportActivity, where show picks a report type, types a tag and
 * presses the report button. Type 0 fills the maintenance card and hides the transactions card,
 * and type 1 does the reverse. An empty or unknown tag gets a toast and leaves the card hidden.
 * The controller lets one test take the activity through destroy.
 */
package tz.go.cres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The asset report of a typed or scanned tag. */
@RunWith(RobolectricTestRunner.class)
public class AssetReportTest {
    @Rule
    public final ExternalResource standIn = StandIn.server();

    private ActivityController<ReportActivity> controller;
    private ReportActivity activity;
    private View tab;

    @Before
    public void setUp() throws Exception {
        StandIn.signIn(StandIn.ASHA);
        controller = Robolectric.buildActivity(ReportActivity.class).setup();
        activity = controller.get();
        tab = StandIn.fragment(activity, ReportTabFragment1.class).getView();
    }

    /**
     * Sets the report type and the tag before the click, since the click reads both from the tab.
     */
    private void show(int report, String tag) {
        ((Spinner) tab.findViewById(R.id.report_type)).setSelection(report);
        ((EditText) tab.findViewById(R.id.input_barcode)).setText(tag);
        tab.findViewById(R.id.btn_showAssetReport).performClick();
    }

    @Test
    public void showsMaintenanceCostAgainstBookValueAndTheTransactions() {
        show(0, "TNS0001");
        // The report comes back asynchronously, so nothing is read until bookValueM is no longer
        // empty.
        StandIn.waitFor(() -> !StandIn.text(tab, R.id.bookValueM).isEmpty());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cardviewMain).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.cardviewTrans).getVisibility());
        assertEquals("Dell Latitude Laptop", StandIn.text(tab, R.id.assetNameM));
        assertEquals("250000.00", StandIn.text(tab, R.id.totalMaintenance));
        // bought two years ago for 2,000,000 and losing 25% a year
        double bookValue = Double.parseDouble(StandIn.text(tab, R.id.bookValueM));
        // Writing off 25% of 2,000,000 each year leaves 1,000,000 after two years; the 5,000
        // window accepts 995,000 to 1,005,000, so a reducing-balance 2,000,000 × 0.75 × 0.75 =
        // 1,125,000 would fail.
        assertTrue(String.valueOf(bookValue), Math.abs(bookValue - 1_000_000) < 5_000);
        List<View> maintenance = StandIn.rows(tab.findViewById(R.id.recyclerView));
        assertEquals(1, maintenance.size());
        assertEquals("Replace laptop battery", StandIn.text(maintenance.get(0), R.id.action));

        // The same tag on type 1 switches cards: the main card is hidden and the transactions card
        // shown, with two rows in order, Assigned then Repair.
        show(1, "TNS0001");
        StandIn.waitFor(() -> !StandIn.text(tab, R.id.assetTagT).isEmpty());
        assertEquals(View.GONE, tab.findViewById(R.id.cardviewMain).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cardviewTrans).getVisibility());
        List<View> transactions = StandIn.rows(tab.findViewById(R.id.recyclerViewT));
        assertEquals(2, transactions.size());
        assertEquals("Assigned", StandIn.text(transactions.get(0), R.id.status));
        assertEquals("Repair", StandIn.text(transactions.get(1), R.id.status));
        assertEquals("ICT Workshop", StandIn.text(transactions.get(1), R.id.to));
    }

    @Test
    public void anEmptyTagAndAWrongTagAreTold() {
        show(0, "");
        // Read without a wait, so the empty-tag refusal is expected straight from the click.
        assertEquals("Please fill asset tag to view asset's report", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, tab.findViewById(R.id.cardviewMain).getVisibility());

        show(1, "TNS9999");
        StandIn.waitFor(() -> "Wrong Asset Tag".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, tab.findViewById(R.id.cardviewTrans).getVisibility());
    }

    @Test
    public void aScannedTagLandsInTheTagField() {
        StandIn.scan(activity, tab.findViewById(R.id.btn_barcode), "TNS0003");
        // The scanned value is expected in the same field that a typed tag goes into.
        assertEquals("TNS0003", StandIn.text(tab, R.id.input_barcode));
    }

    @Test
    public void leavingBeforeTheReportArrivesIsNoCrash() {
        show(0, "TNS0001");
        // Destroys the activity while the report request may still be pending; idling 1500 ms
        // afterwards lets any late answer arrive, and the test passes if nothing throws.
        controller.pause().stop().destroy();
        StandIn.idle(1500);
    }
}
