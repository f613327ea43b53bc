/*
 * Starts whatever activity the package manager names as launcher and prints its view tree to
 * standard out, then the tree of any open dialog. print walks visible views depth first, two
 * spaces per level. For each view it writes the class, the resource entry name when the view has
 * an id, and the text of a TextView. A hidden view hides its whole subtree.
 */
package com.lorneria.bxx;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's start (mvn -q test -Dtest=Start): launches the launcher activity against the backend stand-in and prints the screen. */
public class Start extends AppTest {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
        if (dialog() != null) {
            System.out.println("== dialog");
            print(dialog().getDecorView(), "");
        }
    }

    static void print(View view, String indent) {
        if (view.getVisibility() == View.VISIBLE) {
            // The id check skips views with no id (NO_ID is -1), for which getResourceEntryName
            // would have no entry to return.
            System.out.println(indent + view.getClass().getSimpleName() + (view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "")
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
