package com.renvavo.SmarterVOD.itms;

import android.content.Context;

/**
 * Writes into the "RTXRebrand" preferences file, the one CustomEditTextDNS listens to.
 */
public final class Prefs {
    private static Context context;

    private Prefs() {
    }

    /**
     * Called by the screen that shows CustomSpinner, before its layout is inflated.
     */
    public static void init(Context context) {
        Prefs.context = context.getApplicationContext();
    }

    public static void putString(String key, String value) {
        context.getSharedPreferences("RTXRebrand", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
