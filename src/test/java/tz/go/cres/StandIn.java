/*
 * Test helper shared by every test class. It runs `stubs/server.py` as a child process on the port
 * given by `http.proxyPort`. It signs a user in by writing shared preferences directly, and waits
 * for answers by idling Robolectric's main looper in short steps bounded in real time. Only one
 * server process exists at a time: `start` always stops the previous one first, and the `server()`
 * rule pairs a start with a stop around each test. The view helpers read texts, bind recycler
 * rows, find pager fragments, watch progress dialogs and play the barcode scanner, so tests never
 * touch adapters or shadows directly.
 */
package tz.go.cres;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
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

import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tests' one helper: starts the stand-in server (stubs/server.py) fresh on the proxy port that
 * surefire names (http.proxyPort), signs a seeded user in, and waits for its answers by idling the
 * main looper, bounded in time.
 */
final class StandIn {
    static final String ASHA = "1";   // may approve and assign
    static final String JUMA = "2";   // may neither
    /**
     * Static, so it is shared by every test in the JVM; null means no server is running.
     */
    private static Process process;

    private StandIn() {
    }

    /** A fresh stand-in server for each test: {@code @Rule public final ExternalResource standIn = StandIn.server();} */
    static ExternalResource server() {
        // Robolectric runs the test on the thread that calls these hooks, and `after` also runs
        // when the test fails, so a failing test never leaves the port taken.
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                start();
            }

            @Override
            protected void after() {
                stop();
            }
        };
    }

    static void start() throws Exception {
        // Ends any earlier server so that the new one can bind the same port.
        stop();
        String port = System.getProperty("http.proxyPort");
        // Standard error is appended to the log file so that a server that fails to start can be
        // diagnosed. Standard output is left as a pipe so its first line can be read below.
        process = new ProcessBuilder("python3", "stubs/server.py", System.getProperty("http.proxyPort"))
                .redirectError(ProcessBuilder.Redirect.appendTo(new File("target/stand-in.log")))
                .start();
        // it prints its one line once it listens, and nothing if it could not
        if (new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() == null) {
            // `readLine` blocks until a line arrives or the process exits; null means it exited
            // without printing, so no test should go on against a missing server.
            throw new IllegalStateException("the stand-in server did not start: see target/stand-in.log");
        }
    }

    static void stop() {
        if (process != null) {
            process.destroy();
            try {
                // Waits for the process to exit so that its port is free before a following
                // `start`. If the wait is interrupted, the flag is restored and the field is
                // cleared anyway.
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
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
        // The 10 s limit is real time, because answers come from network threads that the looper's
        // virtual clock does not drive.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs the main-thread tasks due in the next 20 ms of looper time, which delivers
            // answers that have already been posted back. The condition is checked after this
            // step, so even a condition that is already true costs one idle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the stand-in's answer");
            }
            try {
                // Gives the network threads real time to produce the next answer before the looper
                // is idled again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Idles the main looper for the given time, so that what the stand-in answers by then reaches
     * the app (and whatever that throws, the test).
     */
    static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Unlike `waitFor` there is nothing to wait on, so the loop always runs for the full time,
        // alternating 20 ms of looper time with 20 ms of sleep.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Every text under the view that is not hidden, in order. */
    static List<String> texts(View view) {
        // The walk is depth first, parent before children. An INVISIBLE or GONE view is skipped
        // together with everything under it, including the root that was passed in.
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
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
        // Throws a ClassCastException if the id is not a TextView, and a NullPointerException if
        // no view under the root has that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the list's adapter, then binds every row as the list would, off screen or not. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static List<View> rows(RecyclerView list) {
        // The adapter is set only once the list's data has arrived, so waiting for it stands in
        // for waiting on the request.
        waitFor(() -> list.getAdapter() != null);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is created for each position, so the views returned are never the ones
            // attached to the list. A test can read them, but clicking them only triggers
            // listeners set during binding.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(holder.itemView);
        }
        return out;
    }

    /** The tab host's fragment of the given class, once the pager has made it. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // A lambda cannot assign a local variable, so the match is passed out through this list;
        // the first fragment of the type that already has a view wins.
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(type.cast(f));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    /** Waits until no progress dialog of the app is showing, so that its request has been answered. */
    static void waitForDialogs() {
        // Only the most recent dialog is checked. If no dialog has been shown yet, this returns
        // after a single idle step.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Plays the Barcode Scanner app: it is there to be found, takes the scan request the click
     * starts, and hands the tag back as that app does.
     */
    static void scan(Activity activity, View scanButton, String tag) {
        // Registers an activity for the scan intent, so that a lookup for a scanner finds one
        // installed.
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "com.google.zxing.client.android.CaptureActivity";
        Intent scanIntent = new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(scanIntent, scanner);

        scanButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The click must have started an activity for result with `IntentIntegrator`'s request
        // code; anything else means the button did not ask for a scan.
        if (request == null || request.requestCode != IntentIntegrator.REQUEST_CODE) {
            throw new AssertionError("no scan was asked for");
        }
        // Delivers the tag as the scan result with format CODE_128, through the activity's
        // `onActivityResult`.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", tag).putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
    }
}
