/*
 * Signs in as StandIn.JUMA, checks the home screen's signed-in text, then presses each of six
 * buttons and checks the activity each one starts.
 */
package tz.go.cres;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home opens each screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        StandIn.signIn(StandIn.JUMA);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals("Signed in as user2@cres.example", StandIn.text(home.getWindow().getDecorView(), R.id.textViewUser));

        int[] buttons = {R.id.btn_assets, R.id.btn_properties, R.id.btn_tenants, R.id.btn_tasks,
                R.id.btn_incidents, R.id.btn_reports};
        Class<?>[] screens = {AssetListRecyclerActivity.class, PropertyListRecyclerActivity.class,
                TenantListRecyclerActivity.class, TaskActivity.class, IncidentActivity.class, ReportActivity.class};
        // buttons and screens are paired by index; getNextStartedActivity takes each intent off
        // Robolectric's list, so every check sees the intent from its own click.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
