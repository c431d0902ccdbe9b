/*
 * Hosts the speed test screen by placing one SpeedTestFragment in the activity's content view.
 */
package com.ralvaro.smartersprotv.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ralvaro.smartersprotv.fragment.SpeedTestFragment;

/**
 * Shows SpeedTestFragment and nothing else.
 */
public class SpeedTestActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SpeedTestFragment())
                    .commit();
        }
    }
}
