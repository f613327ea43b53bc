package com.lorneria.bxx;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric: mvn -q test -Dtest=Start. Starts the backend stand-in, points
 * the app at it, launches the launcher activity and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Backend backend = new Backend();
        System.setProperty("api.host", backend.url);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
        backend.stop();
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
