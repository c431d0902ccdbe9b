package com.renvavo.SmarterVOD.itms;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Text field that mirrors the "rtxDNS_url" value in the "RTXRebrand" preferences file.
 */
public class CustomEditTextDNS extends TextInputEditText  implements SharedPreferences.OnSharedPreferenceChangeListener{
    private SharedPreferences sharedPreferences;
    private Context mContext;
    public CustomEditTextDNS(Context context) {
        super(context);
        mContext=context; init();

    }

    public CustomEditTextDNS(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init();

    }

    public CustomEditTextDNS(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
        init();

    }
    private void init() {
        sharedPreferences = mContext.getSharedPreferences("RTXRebrand", Context.MODE_PRIVATE);
        // SharedPreferences holds its listeners weakly, so updates arrive only while this view is
        // still reachable.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        setText(sharedPreferences.getString("rtxDNS_url", ""));
    }

    /**
     * A change to any key rewrites the text and discards typed input, and a missing key clears the
     * field. init shows the value already stored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Update EditText text when any value changes in SharedPreferences
            setText(sharedPreferences.getString("rtxDNS_url", ""));
    }
}
