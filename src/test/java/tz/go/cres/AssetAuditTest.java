/*
 * Drives a full audit through Robolectric. ReportActivity's Perform Audit button starts
 * AssetAudit, a partition is chosen and three tags are scanned. The confirmed report is then
 * checked for its counts and for its missing and unregistered lists. Waits go through StandIn
 * because the screens fill from network answers, and setUp signs in as StandIn.ASHA before each
 * run.
 */
package tz.go.cres;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Audit a partition, from the asset report's Perform Audit to the brief and its lists. */
@RunWith(RobolectricTestRunner.class)
public class AssetAuditTest {
    @Rule
    public final ExternalResource standIn = StandIn.server();

    private AssetAudit audit;

    @Before
    public void setUp() throws Exception {
        StandIn.signIn(StandIn.ASHA);
    }

    private View view(int id) {
        return audit.findViewById(id);
    }

    private String text(int id) {
        // Reads through the window's decor view, so text anywhere in the activity's layout is
        // found.
        return StandIn.text(audit.getWindow().getDecorView(), id);
    }

    /**
     * Scans a tag, waits for the given verdict, checks that the verify card is shown and presses
     * continue; the dialogs are awaited so the next scan starts on a settled screen.
     */
    private void scan(String tag, String status) {
        StandIn.scan(audit, view(R.id.btn_barcode), tag);
        StandIn.waitFor(() -> status.equals(text(R.id.status)));
        assertEquals(View.VISIBLE, view(R.id.cardViewVerify).getVisibility());
        view(R.id.btn_continue).performClick();
        StandIn.waitForDialogs();
    }

    private static List<String> tags(List<View> rows) {
        List<String> tags = new ArrayList<>();
        for (View row : rows) {
            tags.add(StandIn.text(row, R.id.assetTag));
        }
        return tags;
    }

    @Test
    public void anAuditEndsWithItsBriefAndTheMissingAndUnregisteredAssets() {
        ReportActivity reports = Robolectric.setupActivity(ReportActivity.class);
        StandIn.fragment(reports, ReportTabFragment1.class).getView().findViewById(R.id.performAudit).performClick();
        Intent next = shadowOf(reports).getNextStartedActivity();
        audit = Robolectric.buildActivity(AssetAudit.class, next).setup().get();

        Spinner partitions = (Spinner) view(R.id.part_name);
        // The start button is pressed only once the partition spinner holds its two entries.
        StandIn.waitFor(() -> partitions.getAdapter() != null && partitions.getAdapter().getCount() == 2);
        StandIn.waitForDialogs();
        view(R.id.startAudit).performClick();
        StandIn.waitForDialogs();
        assertEquals("You are performing audit on Mwalimu House property and Ground Floor partition",
                text(R.id.auditLocation));

        scan("TNS0001", "Verified");
        scan("TNS0777", "Unregistered");
        // Scanned without the helper, because a tag lacking the TNS prefix gets only a toast and
        // no verdict to wait for; the verify card is gone afterwards.
        StandIn.scan(audit, view(R.id.btn_barcode), "AB0001");
        assertEquals("Invalid Asset Tag ..There must be TNS prefix", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.cardViewVerify).getVisibility());

        view(R.id.btn_viewReport).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog requests the brief, and its totals fill later, hence the wait on
        // totalaudits.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> !text(R.id.totalaudits).isEmpty());
        StandIn.waitForDialogs();
        // Worked counts: the two accepted scans make 2 audited, one Verified and one Unregistered;
        // AB0001 is not counted; the two tags of the partition that were never scanned make 2
        // missing.
        assertEquals("2", text(R.id.totalaudits));
        assertEquals("1", text(R.id.corrects));
        assertEquals("1", text(R.id.unregs));
        assertEquals("2", text(R.id.misss));
        assertEquals("0", text(R.id.missplaceds));

        assertEquals(View.VISIBLE, view(R.id.cardViewReport).getVisibility());
        assertEquals(Arrays.asList("TNS0002", "TNS0003"), tags(StandIn.rows(audit.findViewById(R.id.recyclerViewMiss))));
        assertEquals(Arrays.asList("TNS0777"), tags(StandIn.rows(audit.findViewById(R.id.recyclerViewAdd))));
    }
}
