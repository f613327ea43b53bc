/*
 * Base class of the Robolectric tests. Each test gets a fresh Backend whose url goes into the
 * api.host system property. AsyncTask bodies run inline on the caller, so idle() on the main
 * looper is what lets posted UI work and callbacks finish; the helpers therefore idle after every
 * login, start and click. requested() searches the backend's log of "METHOD /path?query" lines.
 */
package com.lorneria.bxx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorneria.bxx.config.HelpConfig;
import com.lorneria.bxx.utils.HelperUtils;
import com.lorneria.bxx.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Each test starts the backend stand-in and points the app at it; requests answer before idle() returns. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        System.setProperty("api.host", backend.url);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These HelpConfig fields are static and outlive a single test. Without this reset, a
        // login or dialog flag set by an earlier test would change which screens the next test
        // sees.
        HelpConfig.islogin = HelpConfig.agreement = HelpConfig.hasdialog = HelpConfig.hasshowhby = false;
        HelpConfig.isShowAppErrorDialog = false;
    }

    @After
    public void stopBackend() {
        HelperUtils.removeLoadDialog();
        backend.stop();
    }

    /** Logs in through the app's own login, as a one-key login does. */
    protected static void login(String phone) {
        HelperUtils.login(RuntimeEnvironment.getApplication(), "type=onekey&phone=" + phone, () -> {
        });
        idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static MainActivity main() {
        return start(MainActivity.class, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** The dialog on screen, or null. */
    protected static Window dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one in ShadowDialog, so isShowing is what separates
        // a live window from null.
        return dialog != null && dialog.isShowing() ? dialog.getWindow() : null;
    }

    protected static void closeDialog() {
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    protected static String text(Window window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow(), id);
    }

    /**
     * Each call takes one intent off Robolectric's queue of started activities. Successive calls
     * therefore return the startActivity calls in the order they were made.
     */
    protected static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected boolean requested(String path) {
        // Matching is by substring, so a path, a query fragment or a full "METHOD /path" prefix
        // all count.
        return backend.requests.stream().anyMatch(r -> r.contains(path));
    }
}
