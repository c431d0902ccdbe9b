package com.ralvaro.smartersprotv.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvaro.smartersprotv.R;
import com.renvavo.SmarterVOD.itms.Prefs;

/**
 * Lets the user choose a server from SplashRTX.dnsJson and shows the chosen server's url.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CustomSpinner stores the chosen server through Prefs.
        Prefs.init(this);
        setContentView(R.layout.activity_login);
    }
}
