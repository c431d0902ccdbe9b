/*
 * Checks that the splash screen stores the server list from ConfigServerStub in SplashRTX.dnsJson
 * exactly as in stubs/data/config-servers.json, then starts LoginActivity. Also checks that
 * nativeDecryptName returns "Main server" unchanged.
 */
package com.renvavo.SmarterVOD.UI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralvaro.smartersprotv.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.ConfigServerStub;

@RunWith(RobolectricTestRunner.class)
public class SplashRTXTest {

    @Test
    public void fetchesTheServerListThenOpensLogin() throws Exception {
        ConfigServerStub stub = ConfigServerStub.start();
        try {
            // Clearing the static field first makes the poll below wait for this run's fetch
            // instead of a value left by an earlier test.
            SplashRTX.dnsJson = null;
            ActivityController<SplashRTX> splash = Robolectric.buildActivity(SplashRTX.class).setup();
            // Up to 200 × 50 ms, about 10 s, draining posted work on each pass.
            for (int i = 0; i < 200 && SplashRTX.dnsJson == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(new String(Files.readAllBytes(Paths.get("stubs/data/config-servers.json"))), SplashRTX.dnsJson);
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            stub.stop();
        }
    }

    @Test
    public void nativeDecryptNameIsCallable() {
        assertEquals("Main server", SplashRTX.nativeDecryptName("Main server"));
    }
}
