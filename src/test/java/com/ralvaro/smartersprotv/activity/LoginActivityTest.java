/*
 * Checks under Robolectric how the login screen's server chooser is filled from SplashRTX.dnsJson
 * and what choosing a server does. The first test sets a two-server list and selects the second
 * entry. It checks the listener call, the saved preferences and the dns field, then opens the
 * chooser. The second test covers a JSON object and a null list.
 */
package com.ralvaro.smartersprotv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ralvaro.smartersprotv.R;
import com.renvavo.SmarterVOD.UI.SplashRTX;
import com.renvavo.SmarterVOD.itms.CustomSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void choosingAServerStoresItAndShowsItsUrl() {
        // Set before the activity is built, since the chooser is filled during setup.
        SplashRTX.dnsJson = "[{\"name\":\"Main\",\"url\":\"http://main.example\"},"
                + "{\"name\":\"Backup\",\"url\":\"http://backup.example\"}]";
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CustomSpinner spinner = activity.findViewById(R.id.spinner);
        List<String> heard = new ArrayList<>();
        spinner.setOnItemSelectedListener(new CustomSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                heard.add("selected " + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onSpinnerOpened() {
                heard.add("opened");
            }
        });

        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("Main", spinner.getAdapter().getItem(0));
        assertEquals("Backup", spinner.getAdapter().getItem(1));

        spinner.setSelection(1);
        // Selection callbacks are posted to the main looper, so the queue is drained before
        // checking what was heard and stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.contains("selected 1"));
        SharedPreferences prefs = activity.getSharedPreferences("RTXRebrand", Context.MODE_PRIVATE);
        // The chosen url and name are stored under rtxDNS_url and rtxDNS_name in the RTXRebrand
        // file, and the dns field then shows the same url.
        assertEquals("http://backup.example", prefs.getString("rtxDNS_url", null));
        assertEquals("Backup", prefs.getString("rtxDNS_name", null));
        assertEquals("http://backup.example", ((EditText) activity.findViewById(R.id.dns)).getText().toString());

        // Opening the chooser must report onSpinnerOpened as the latest event.
        spinner.performClick();
        assertEquals("opened", heard.get(heard.size() - 1));
    }

    @Test
    public void aListThatIsNoJsonArrayOrNotFetchedLeavesTheChooserEmpty() {
        SplashRTX.dnsJson = "{\"name\":\"Main\"}";
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A JSON object instead of an array leaves the spinner with no adapter at all. A null list
        // instead gives an adapter with zero entries.
        assertNull(((CustomSpinner) activity.findViewById(R.id.spinner)).getAdapter());

        SplashRTX.dnsJson = null;
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(0, ((CustomSpinner) activity.findViewById(R.id.spinner)).getAdapter().getCount());
    }
}
