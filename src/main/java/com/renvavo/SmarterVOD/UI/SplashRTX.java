package com.renvavo.SmarterVOD.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.ralvaro.smartersprotv.R;
import com.ralvaro.smartersprotv.activity.LoginActivity;

/**
 * Shows the splash screen, fetches the server list off the main thread, decrypts it, then opens
 * LoginActivity.
 */
public class SplashRTX extends Activity {

    /**
     * Holds the decrypted list that CustomSpinner reads; it is null until onPostExecute below has
     * run.
     */
    public static String dnsJson;
    private static Context context;

    // Load native library
    static {
        // Runs when the class loads, before any native method here can be called.
        System.loadLibrary("rtx_rebrand");
    }

    // Native decryption method
    public static native String nativeDecrypt(String encryptedData);

    public static native String nativeDecryptName(String encryptedData);
    // Native HTTPS GET method
    public native String performHttpsGet(String url);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_rtx);
        context=this;

        // Execute the task in the background
        new HttpsGetTask().execute("https://config.example/vodonlyv4/v4/v4/");
    }

    // AsyncTask to perform the HTTPS GET request in the background
    private class HttpsGetTask extends AsyncTask<String, Void, String> {
        /**
         * Runs on a worker thread because Android rejects network calls on the main thread.
         */
        @Override
        protected String doInBackground(String... params) {
            // Perform the HTTP GET request
            String url = params[0];
            return performHttpsGet(url);
        }

        @Override
        protected void onPostExecute(String encryptedData) {
            // Decrypt the data
                String decryptedData = nativeDecrypt(encryptedData);
                // Log the decrypted data
            Log.d("devlog**",decryptedData);
            // Set before startActivity so that views built by the next screen can read it.
            dnsJson=decryptedData;
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);


        }
    }
}
