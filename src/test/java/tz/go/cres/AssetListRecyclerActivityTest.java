package tz.go.cres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetListRecyclerActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        StandIn.stop();
    }

    @Test
    public void listsTheStandInsAssetsWithTheirPhotos() {
        AssetListRecyclerActivity activity = Robolectric.setupActivity(AssetListRecyclerActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView1);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);

        assertEquals(5, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("TNS0001", StandIn.text(first, R.id.assetTag));
        assertEquals("Dell Latitude Laptop", StandIn.text(first, R.id.assetName));
        assertEquals("ICT Equipment", StandIn.text(first, R.id.assetCategory));
        assertEquals("Mwalimu House", StandIn.text(first, R.id.location));
        assertEquals("Ground Floor", StandIn.text(first, R.id.site));
        assertEquals("Computers (25%)", StandIn.text(first, R.id.depreciationClass));
        ImageView photo = first.findViewById(R.id.assetPhoto);
        StandIn.waitFor(() -> photo.getDrawable() != null);
        assertTrue(activity.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
    }
}
