/*
 * Checks the third report tab, the tenant report, and the payment history it opens. Signed in as
 * ASHA, the first test selects tab 2, binds the lease rows and checks the second one. It then
 * clicks that row's card and builds `PaymentHistory` from the intent the click started. That
 * screen waits for the server's tenant details and lists one payment. The second test starts
 * `PaymentHistory` directly with an object for a lease the server does not know, and expects an
 * error.
 */
package tz.go.cres;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The tenant report; a lease opens its payment history. */
@RunWith(RobolectricTestRunner.class)
public class TenantReportTest {
    @Rule
    public final ExternalResource standIn = StandIn.server();


    @Before
    public void setUp() throws Exception {
        StandIn.signIn(StandIn.ASHA);
    }

    @Test
    public void aTappedLeaseOpensItsTenantsDetailsAndPayments() {
        ReportActivity activity = Robolectric.setupActivity(ReportActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("Tenant", tabs.getTabAt(2).getText());
        tabs.getTabAt(2).select();
        // The tenant tab is selected first, because its fragment is made only once its tab is
        // shown.
        View tab = StandIn.fragment(activity, ReportTabFragment3.class).getView();
        List<View> rows = StandIn.rows((RecyclerView) tab.findViewById(R.id.recyclerView1));
        assertEquals(3, rows.size());
        View lease = rows.get(1);
        assertEquals("2", StandIn.text(lease, R.id.leaseId));
        assertEquals("Zawadi Pharmacy", StandIn.text(lease, R.id.tenantName));
        assertEquals("Ground Floor", StandIn.text(lease, R.id.partName));
        assertEquals("450000.00", StandIn.text(lease, R.id.rentPrice));

        // The click listener is set during binding, so clicking the bound copy's card still starts
        // the next activity, which is read from the shadow below.
        lease.findViewById(R.id.cardViewItems).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        PaymentHistory history = Robolectric.buildActivity(PaymentHistory.class, next).setup().get();
        View screen = history.getWindow().getDecorView();
        // The email field is filled only when the details arrive, so a non-empty email marks the
        // answer as having arrived.
        StandIn.waitFor(() -> !StandIn.text(screen, R.id.emailP).isEmpty());
        assertEquals("Zawadi Pharmacy", StandIn.text(screen, R.id.tenantNameP));
        assertEquals("zawadi@pharmacy.example", StandIn.text(screen, R.id.emailP));
        List<View> payments = StandIn.rows(history.findViewById(R.id.recyclerViewP));
        assertEquals(1, payments.size());
        assertEquals("RCPT-2001", StandIn.text(payments.get(0), R.id.receiptNo));
        assertEquals("1350000.00", StandIn.text(payments.get(0), R.id.totalPay));
    }

    @Test
    public void anUnknownTenantIsToldAsAnError() {
        // Built by hand with lease id 99, which no seeded lease has, and passed under the "obj"
        // key that the history screen reads.
        TenantReportObject unknown = new TenantReportObject();
        unknown.setTenant_name("Nobody Ltd");
        unknown.setLease_id("99");
        Intent intent = new Intent().putExtra("obj", unknown);
        PaymentHistory history = Robolectric.buildActivity(PaymentHistory.class, intent).setup().get();

        StandIn.waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        // The tenant name field stays empty even though the object carries a name, so the screen
        // fills it only from the server's answer.
        assertEquals("", StandIn.text(history.getWindow().getDecorView(), R.id.tenantNameP));
        // Checked after the toast because the progress bar may be hidden a little later in the
        // same failure path.
        StandIn.waitFor(() -> history.findViewById(R.id.progressBarP).getVisibility() == View.GONE);
    }
}
