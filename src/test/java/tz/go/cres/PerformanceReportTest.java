/*
 * Drives the fourth report tab, which counts one officer's or one vendor's tasks by status between
 * two dates. As user ASHA, `setUp` builds `ReportActivity`, selects tab 3 and keeps that
 * fragment's view. `show` waits for the chosen person spinner to load, picks a person, types both
 * dates and clicks the show button. Tests then wait for the progress dialog to close before
 * reading the result card. One test flips the category spinner and destroys the activity while the
 * people lists are still loading, to check that a late answer does not crash anything.
 */
package tz.go.cres;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** An officer's or a vendor's tasks between two dates. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceReportTest {
    @Rule
    public final ExternalResource standIn = StandIn.server();

    private ActivityController<ReportActivity> controller;
    private View tab;

    @Before
    public void setUp() throws Exception {
        StandIn.signIn(StandIn.ASHA);
        // `setup()` runs the activity through create, start and resume, so the tab layout and
        // pager exist when tab 3 is selected.
        controller = Robolectric.buildActivity(ReportActivity.class).setup();
        ((TabLayout) controller.get().findViewById(R.id.tab_layout)).getTabAt(3).select();
        // The pager makes the fragment only after its tab is selected, so this lookup must come
        // after `select()`.
        tab = StandIn.fragment(controller.get(), ReportTabFragment4.class).getView();
    }

    /** Picks the person as the user would, gives the dates as the date picker writes them, and asks. */
    private void show(int spinner, int person, String from, String to) {
        // Takes a spinner id, either `R.id.officer` or `R.id.vendor`, and only the one that
        // matches the category spinner is expected to become visible.
        Spinner names = tab.findViewById(spinner);
        // The spinner gets its adapter only when the server's list of people arrives, so selecting
        // any earlier would find no items.
        StandIn.waitFor(() -> names.getVisibility() == View.VISIBLE && names.getAdapter() != null);
        names.setSelection(person);
        // A condition that is always true returns after a single 20 ms idle, which is enough for
        // the spinner's selection callback to run before the click reads it.
        StandIn.waitFor(() -> true); // lets the spinner tell its selection
        ((EditText) tab.findViewById(R.id.editText_from_date)).setText(from);
        ((EditText) tab.findViewById(R.id.editText_to_date)).setText(to);
        tab.findViewById(R.id.btn_showReport).performClick();
    }

    /**
     * Fields are not zero padded, so month 3 and day 5 give "-3-5" and not "-03-05", matching what
     * the date picker writes into the field.
     */
    private static String date(LocalDate day) {
        return day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth();
    }

    @Test
    public void countsAnOfficersAndAVendorsTasksBetweenTwoDates() {
        // A range from one year back to one year ahead should take in every seeded task for the
        // chosen person.
        String from = date(LocalDate.now().minusYears(1));
        String to = date(LocalDate.now().plusYears(1));
        // Index 1 of the officer spinner is the officer whose counts follow: 1 new, 1 overdue and
        // 2 completed, which add up to a total of 4.
        show(R.id.officer, 1, from, to);
        StandIn.waitForDialogs();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cardViewPerformance).getVisibility());
        assertEquals("Juma Kessy", StandIn.text(tab, R.id.personName));
        assertEquals("1", StandIn.text(tab, R.id.newTask));
        assertEquals("1", StandIn.text(tab, R.id.overdue));
        assertEquals("2", StandIn.text(tab, R.id.completed));
        assertEquals("4", StandIn.text(tab, R.id.total));

        ((Spinner) tab.findViewById(R.id.report_type)).setSelection(1);
        // With category index 1 the vendor spinner shows instead. Moving the end of the range to
        // 100 days ago leaves only this vendor's one completed task, so the total is 1.
        show(R.id.vendor, 0, from, date(LocalDate.now().minusDays(100)));
        StandIn.waitForDialogs();
        assertEquals("Kilimanjaro Repairs Ltd", StandIn.text(tab, R.id.personName));
        assertEquals("0", StandIn.text(tab, R.id.newTask));
        assertEquals("1", StandIn.text(tab, R.id.completed));
        assertEquals("1", StandIn.text(tab, R.id.total));
    }

    @Test
    public void emptyDatesAreTold() {
        // Nothing is awaited after the click, so the refusal must be a toast raised during the
        // click itself, and the result card must stay hidden.
        show(R.id.officer, 0, "", "");
        assertEquals("Please fill From date and To date to view report", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, tab.findViewById(R.id.cardViewPerformance).getVisibility());
    }

    @Test
    public void leavingBeforeTheOfficersArriveIsNoCrash() {
        Spinner category = tab.findViewById(R.id.report_type);
        // Each change of category brings up the other person spinner, which the test waits to see;
        // the activity is then destroyed with a request still in flight.
        category.setSelection(1);
        StandIn.waitFor(() -> tab.findViewById(R.id.vendor).getVisibility() == View.VISIBLE);
        category.setSelection(0);
        StandIn.waitFor(() -> tab.findViewById(R.id.officer).getVisibility() == View.VISIBLE);
        controller.pause().stop().destroy();
        // Idles for 1.5 s after destroy, so any answer arriving late is handled by the destroyed
        // screen; an exception there fails the test.
        StandIn.idle(1500);
    }
}
