/*
 * Opens the property list against the StandIn server. One test binds every row and checks their
 * texts and that a photo loads. The other stops the server first and expects an error toast with
 * the spinner hidden.
 */
package tz.go.cres;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The property list with photos. */
@RunWith(RobolectricTestRunner.class)
public class PropertyListRecyclerActivityTest {

    @Rule
    public final ExternalResource standIn = StandIn.server();

    @Test
    public void listsTheStandInsPropertiesWithTheirPhotos() {
        PropertyListRecyclerActivity activity = Robolectric.setupActivity(PropertyListRecyclerActivity.class);
        // `rows` binds every adapter item, so all three properties are counted even if the
        // robolectric screen would show fewer.
        List<View> rows = StandIn.rows(activity.findViewById(R.id.recyclerView1));

        assertEquals(3, rows.size());
        // `texts` collects the visible texts in layout order, so this list also fixes the order of
        // the row's fields.
        assertEquals(Arrays.asList("Mwalimu House", "Dar es Salaam", "Ilala", "Office", "Active", "2015-03-01"),
                StandIn.texts(rows.get(0)));
        assertEquals("Uhuru Plaza", StandIn.text(rows.get(1), R.id.propertyName));
        ImageView photo = rows.get(1).findViewById(R.id.propertyPhoto);
        // The photo is fetched separately after the row is bound, so the test waits for its
        // drawable rather than asserting it at once.
        StandIn.waitFor(() -> photo.getDrawable() != null);
    }

    @Test
    public void aFailedRequestStopsTheProgressAndIsTold() {
        // With the server stopped before the activity starts, its request fails, and the failure
        // path must both toast "Error" and hide the progress bar.
        StandIn.stop();
        PropertyListRecyclerActivity activity = Robolectric.setupActivity(PropertyListRecyclerActivity.class);
        StandIn.waitForToast("Error");
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());
    }
}
