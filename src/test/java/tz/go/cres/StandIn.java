package tz.go.cres;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The tests' one helper: starts the stand-in server (stubs/server.py) fresh on the proxy port that
 * surefire names (http.proxyPort), signs a seeded user in, and waits for its answers by idling the
 * main looper, bounded in time.
 */
final class StandIn {
    static final String ASHA = "1";   // may approve and assign
    static final String JUMA = "2";   // may neither
    private static Process process;

    private StandIn() {
    }

    static void start() throws Exception {
        stop();
        String port = System.getProperty("http.proxyPort");
        process = new ProcessBuilder("python3", "stubs/server.py", System.getProperty("http.proxyPort"))
                .redirectError(ProcessBuilder.Redirect.appendTo(new File("target/stand-in.log")))
                .start();
        // it prints its one line once it listens, and nothing if it could not
        if (new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() == null) {
            throw new IllegalStateException("the stand-in server did not start: see target/stand-in.log");
        }
    }

    static void stop() throws InterruptedException {
        if (process != null) {
            process.destroy();
            process.waitFor();
            process = null;
        }
    }

    static void signIn(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("myloginapp", Context.MODE_PRIVATE).edit()
                .putBoolean("loggedin", true).putString("email", "user" + userId + "@cres.example")
                .putString("id", userId).commit();
    }

    /** Idles the main looper until the condition holds, for ten seconds at the most. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the stand-in's answer");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Every text shown under the view, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
