/*
 * Opens the tenant list against the StandIn server. One test checks the two seeded tenants through
 * their bound rows, and the other checks the error toast and hidden progress bar when the server
 * is down.
 */
package tz.go.cres;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tenant list. */
@RunWith(RobolectricTestRunner.class)
public class TenantListRecyclerActivityTest {

    @Rule
    public final ExternalResource standIn = StandIn.server();

    @Test
    public void listsTheStandInsTenants() {
        TenantListRecyclerActivity activity = Robolectric.setupActivity(TenantListRecyclerActivity.class);
        List<View> rows = StandIn.rows(activity.findViewById(R.id.recyclerView1));

        assertEquals(2, rows.size());
        // Six visible texts in layout order: name, email, phone, street, city and status. Any
        // hidden field would be missing from the list.
        assertEquals(Arrays.asList("Baraka Traders", "baraka@traders.example", "+255 712 000 111",
                "Samora Avenue 12", "Dar es Salaam", "Active"), StandIn.texts(rows.get(0)));
        assertEquals("Zawadi Pharmacy", StandIn.text(rows.get(1), R.id.fullName));
    }

    @Test
    public void aFailedRequestStopsTheProgressAndIsTold() {
        // Stopping the server before `setupActivity` makes the list request in `onCreate` fail.
        StandIn.stop();
        TenantListRecyclerActivity activity = Robolectric.setupActivity(TenantListRecyclerActivity.class);
        StandIn.waitForToast("Error");
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());
    }
}
