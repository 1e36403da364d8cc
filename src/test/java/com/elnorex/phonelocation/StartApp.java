/*
 * Runs the app as a launcher would: starts the local backend and builds the activity named by the
 * package's launch intent. It prints that screen's name and version labels, then waits for it to
 * finish and prints the short name of the screen it opened. It reuses AppTest's helpers, so it
 * gets the same backend on BASE_URL's port and the same device id.
 */
package com.elnorex.phonelocation;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Not a test: starts the app from its launcher and prints the splash and the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppTest.startBackend();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println(((TextView) splash.findViewById(R.id.tvName)).getText() + " "
                + ((TextView) splash.findViewById(R.id.tvVersionName)).getText());
        AppTest.await(splash::isFinishing);
        System.out.println("opened: " + AppTest.nextActivity(splash));
    }
}
