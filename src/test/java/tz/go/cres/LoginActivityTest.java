/*
 * Checks sign-in against the StandIn server that the rule starts fresh for each test. The `signIn`
 * helper fills the email and password fields and clicks the button, then each test waits on the
 * main looper for the outcome. A good password should finish the screen, start the home, and store
 * the user's id, email and signed-in flag in the app's shared preferences. A wrong one should
 * toast and leave those preferences untouched. A user already stored as signed in should skip the
 * form entirely.
 */
package tz.go.cres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign in; a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Started before and stopped after every test, so each test sees the server's seeded data and
     * no state left by another test.
     */
    @Rule
    public final ExternalResource standIn = StandIn.server();

    /**
     * Only starts the request; the answer comes back on another thread, so callers must wait with
     * `StandIn.waitFor` before checking anything.
     */
    private LoginActivity signIn(String email, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.editTextEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.editTextPassword)).setText(password);
        activity.findViewById(R.id.buttonLogin).performClick();
        return activity;
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void theRightPasswordReachesTheHomeWithTheIdStored() {
        LoginActivity activity = signIn("juma@cres.example", "juma123");
        // The activity finishes only once a successful answer has been handled, so finishing marks
        // the moment the preferences and next intent can be checked.
        StandIn.waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The stored id is "2", the same id as `StandIn.JUMA`, so the server's seeded account for
        // this email has id 2.
        assertEquals("2", prefs().getString(Config.ID_SHARED_PREF, null));
        assertEquals("juma@cres.example", prefs().getString(Config.EMAIL_SHARED_PREF, null));
        assertTrue(prefs().getBoolean(Config.LOGGEDIN_SHARED_PREF, false));
    }

    @Test
    public void aWrongPasswordStaysOnTheSignInWithItsMessage() {
        LoginActivity activity = signIn("juma@cres.example", "asha123");
        // A refused sign-in shows no other sign that it has finished, so the test waits for the
        // first toast to appear.
        StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A refusal must write nothing, so even the id key is absent, not just empty.
        assertFalse(prefs().contains(Config.ID_SHARED_PREF));
    }

    @Test
    public void aSignedInUserGoesStraightOnToTheHome() {
        // Writes the signed-in preferences before the activity exists, so `onCreate` should see
        // them and move on without any click.
        StandIn.signIn(StandIn.JUMA);
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
