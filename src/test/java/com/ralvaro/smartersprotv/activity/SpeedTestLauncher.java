package com.ralvaro.smartersprotv.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ralvaro.smartersprotv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.SpeedTestServiceStub;

/**
 * Start command (see README), not part of the test run: starts the speed-test stub, shows the
 * speed test screen under Robolectric, presses its button and prints the figures once it is done.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestLauncher {

    @Test
    public void start() throws Exception {
        SpeedTestServiceStub stub = SpeedTestServiceStub.start();
        try {
            SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
            TextView button = activity.findViewById(R.id.test_button);
            activity.findViewById(R.id.ll_button).performClick();
            String restart = activity.getString(R.string.restart_test);
            for (int i = 0; i < 1800 && !restart.contentEquals(button.getText()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (int id : new int[] {R.id.ping_text, R.id.down_text, R.id.upl_text, R.id.tv_location, R.id.test_button}) {
                System.out.println(((TextView) activity.findViewById(id)).getText());
            }
        } finally {
            stub.stop();
        }
    }
}
