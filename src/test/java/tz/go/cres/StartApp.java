/*
 * Starts the StandIn server itself, since this class has no rule, and signs in through the real
 * login screen. The email and password come from system properties and default to a seeded
 * account. If sign-in is refused it prints the toast and stops. Otherwise it builds the home
 * activity from the intent the login screen started and prints every visible text on it. The
 * `finally` block stops the server whichever way the run ends.
 */
package tz.go.cres;

import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a user would, with Robolectric as its host: the stand-in server, then the
 * launcher activity, which signs in with a seeded account (-Demail, -Dpassword), and prints what
 * the home shows. The README's start command runs it; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.start();
        try {
            LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
            ((EditText) login.findViewById(R.id.editTextEmail)).setText(System.getProperty("email", "asha@cres.example"));
            ((EditText) login.findViewById(R.id.editTextPassword)).setText(System.getProperty("password", "asha123"));
            login.findViewById(R.id.buttonLogin).performClick();
            // Either outcome ends the wait: finishing means the sign-in was accepted, and a toast
            // means it was refused.
            StandIn.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
            if (!login.isFinishing()) {
                System.out.println("Sign-in: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            // Building from the started intent gives the home screen the same extras the login
            // screen sent.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity())
                    .setup().get();
            // `android.R.id.content` is the root of the activity's own layout, so window
            // decorations are left out of the printed texts.
            System.out.println("Home: " + String.join(" | ", StandIn.texts(home.findViewById(android.R.id.content))));
        } finally {
            StandIn.stop();
        }
    }
}
