/*
 * Checks AssetListRecyclerActivity under the StandIn.server() rule. A normal start lists five
 * asset rows with their fields and a photo, while a start after StandIn.stop() ends with an
 * "Error" toast. Both cases expect the progress bar hidden at the end.
 */
package tz.go.cres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The asset list with photos. */
@RunWith(RobolectricTestRunner.class)
public class AssetListRecyclerActivityTest {

    @Rule
    public final ExternalResource standIn = StandIn.server();

    @Test
    public void listsTheStandInsAssetsWithTheirPhotos() {
        AssetListRecyclerActivity activity = Robolectric.setupActivity(AssetListRecyclerActivity.class);
        List<View> rows = StandIn.rows(activity.findViewById(R.id.recyclerView1));

        // The first row is then checked field by field.
        assertEquals(5, rows.size());
        View first = rows.get(0);
        assertEquals("TNS0001", StandIn.text(first, R.id.assetTag));
        assertEquals("Dell Latitude Laptop", StandIn.text(first, R.id.assetName));
        assertEquals("ICT Equipment", StandIn.text(first, R.id.assetCategory));
        assertEquals("Mwalimu House", StandIn.text(first, R.id.location));
        assertEquals("Ground Floor", StandIn.text(first, R.id.site));
        assertEquals("Computers (25%)", StandIn.text(first, R.id.depreciationClass));
        ImageView photo = first.findViewById(R.id.assetPhoto);
        // The photo arrives after the row text, so the test waits for a drawable before checking
        // the bar.
        StandIn.waitFor(() -> photo.getDrawable() != null);
        assertTrue(activity.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
    }

    @Test
    public void aFailedRequestStopsTheProgressAndIsTold() {
        // Called before the activity starts, so its first request already meets the stopped
        // StandIn.
        StandIn.stop();
        AssetListRecyclerActivity activity = Robolectric.setupActivity(AssetListRecyclerActivity.class);
        StandIn.waitForToast("Error");
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());
    }
}
