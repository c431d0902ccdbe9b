/*
 * Runs the app from its launcher entry against ConfigServerStub and prints the server names and
 * the dns field, for trying the app by hand. It builds whichever activity the package's launch
 * intent names. It then polls for up to about 30 s for the activity that one starts next, opens
 * it, lists the chooser's entries and selects the second.
 */
package com.renvavo.SmarterVOD.UI;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralvaro.smartersprotv.R;
import com.renvavo.SmarterVOD.itms.CustomSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ConfigServerStub;

/**
 * Start command (see README), not part of the test run: starts the config stub, opens the app's
 * launcher activity under Robolectric, follows it to the next screen and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ConfigServerStub stub = ConfigServerStub.start();
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity splash = open(intent);
            Intent next = null;
            // 600 × 50 ms is about 30 s. Draining the looper lets posted work, such as starting
            // the next activity, run. If nothing starts in time, next stays null and open fails on
            // it.
            for (int i = 0; i < 600 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(splash).getNextStartedActivity();
            }
            Activity login = open(next);
            CustomSpinner spinner = login.findViewById(R.id.spinner);
            for (int i = 0; i < spinner.getCount(); i++) {
                System.out.println("Server: " + spinner.getItemAtPosition(i));
            }
            // Index 1 is the second server in the list.
            spinner.setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("DNS field: " + ((EditText) login.findViewById(R.id.dns)).getText());
        } finally {
            stub.stop();
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Loads the class that the intent's component names, so any screen can be built without
        // the test naming it.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
