/*
 * Tests the speed test screen from end to end against SpeedTestServiceStub, and the mapping from
 * rate to needle angle. The run tests press the button, then poll through runUntil. runUntil
 * sleeps and drains the main looper, because the measurements run on other threads and post their
 * results to it. A full run must end with the restart label, nonzero figures, the nearest host and
 * three charts. An empty server list must end with the host problem toast and the button row still
 * visible.
 */
package com.ralvaro.smartersprotv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvaro.smartersprotv.R;
import com.ralvaro.smartersprotv.activity.SpeedTestActivity;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.SpeedTestServiceStub;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestFragmentTest {

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Waits at most 1200 × 50 ms, about 60 s. On timeout it returns silently, and the
        // assertions that follow report the failure.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aWholeRunShowsFiguresNearestHostAndCharts() throws Exception {
        SpeedTestServiceStub stub = SpeedTestServiceStub.start();
        try {
            SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
            TextView button = activity.findViewById(R.id.test_button);
            activity.findViewById(R.id.ll_button).performClick();
            runUntil(() -> button.getText().toString().equals(activity.getString(R.string.restart_test)));

            assertEquals(activity.getString(R.string.restart_test), button.getText().toString());
            // The lookahead (?!0 ) rejects a figure of exactly 0 before its unit while still
            // accepting one like 0.5.
            assertTrue(text(activity, R.id.ping_text).matches("(?!0 )[0-9.]+ ms"));
            assertTrue(text(activity, R.id.down_text).matches("(?!0 )[0-9.]+ Mbps"));
            assertTrue(text(activity, R.id.upl_text).matches("(?!0 )[0-9.]+ Mbps"));
            // Expects the Paris server at a distance below 1 km, with any decimals.
            assertTrue(text(activity, R.id.tv_location).matches("Host Location: Paris \\[Distance: 0\\.\\d+ km]"));
            for (int id : new int[] {R.id.ping, R.id.download, R.id.upload}) {
                assertTrue(((ViewGroup) activity.findViewById(id)).getChildAt(0) instanceof GraphicalView);
            }
        } finally {
            stub.stop();
        }
    }

    @Test
    public void anEmptyServerListReportsTheHostProblem() throws Exception {
        Path servers = Files.createTempFile("servers", ".xml");
        // A server list with no server elements, served by the stub in place of its default list.
        Files.write(servers, "<settings><servers></servers></settings>".getBytes());
        SpeedTestServiceStub stub = SpeedTestServiceStub.start(servers);
        try {
            SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
            activity.findViewById(R.id.ll_button).performClick();
            String problem = activity.getString(R.string.problem_host);
            runUntil(() -> problem.equals(ShadowToast.getTextOfLatestToast()));

            assertEquals(problem, ShadowToast.getTextOfLatestToast());
            // After the failure the button row must stay visible.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_button).getVisibility());
        } finally {
            stub.stop();
        }
    }

    @Test
    public void needlePositionFollowsTheRateBands() {
        SpeedTestFragment fragment = new SpeedTestFragment();
        // Needle angles at the band edges: 1 gives 30, 10 gives 90, 30 gives 150, 50 gives 180 and
        // 100 gives 240. A rate above 100 still gives 240.
        assertEquals(30, fragment.getPositionByRate(1.0));
        assertEquals(90, fragment.getPositionByRate(10.0));
        assertEquals(150, fragment.getPositionByRate(30.0));
        assertEquals(180, fragment.getPositionByRate(50.0));
        assertEquals(240, fragment.getPositionByRate(100.0));
        assertEquals(240, fragment.getPositionByRate(100.5));
    }

    private static String text(SpeedTestActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
