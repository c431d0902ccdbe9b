package com.renvavo.SmarterVOD.itms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.renvavo.SmarterVOD.UI.SplashRTX;
import com.ralvaro.smartersprotv.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Spinner that lists the "name" of each object in SplashRTX.dnsJson. Choosing an entry stores that
 * entry's "url" and "name".
 */
public class CustomSpinner extends Spinner {
private OnItemSelectedListener mListener;
private JSONArray jsonArray;

public CustomSpinner(Context context) {
super(context);
init();
}

public CustomSpinner(Context context, AttributeSet attrs) {
super(context, attrs);
init();
}

public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
super(context, attrs, defStyleAttr);
init();
}

private void init() {

String jsonString = SplashRTX.dnsJson;

try {
// If parsing fails, or an entry has no "name", no adapter is set and the list stays empty. A list
// not fetched yet (null, e.g. after the process is recreated here) counts as empty.
jsonArray = new JSONArray(jsonString != null ? jsonString : "[]");

// Extract values for "name" key
String[] items = new String[jsonArray.length()];
for (int i = 0; i < jsonArray.length(); i++) {
JSONObject jsonObject = jsonArray.getJSONObject(i);
items[i] = jsonObject.getString("name");
}

// Create ArrayAdapter using the extracted string array and the dropdown item layout
ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.my_spinner_dropdown_item, items);

// Set the adapter to the spinner
setAdapter(adapter);

} catch (JSONException e) {
e.printStackTrace();
}

// The anonymous class is an AdapterView.OnItemSelectedListener, so this call reaches Spinner's
// setter. It does not reach the overload below, which only stores mListener.
setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
@Override
public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
// Handle item selection
if (mListener != null) {
// Called before the preferences are written, so the listener cannot read the new choice from them.
mListener.onItemSelected(parent, view, position, id);
}

// Put url and name into Prefs
try {
// Positions match jsonArray because items was filled in the same order. Spinner also reports the
// initial selection on first layout, so entry 0 is stored without any user action.
JSONObject selectedObject = jsonArray.getJSONObject(position);
String rtxDNS_url = selectedObject.getString("url");
String rtxDNS_name = selectedObject.getString("name");
Prefs.putString("rtxDNS_url",rtxDNS_url);
Prefs.putString("rtxDNS_name",rtxDNS_name);

} catch (JSONException e) {
e.printStackTrace();
}
}

@Override
public void onNothingSelected(AdapterView<?> parent) {
if (mListener != null) {
mListener.onNothingSelected(parent);
}
}
});


}

// Method to set listener
public void setOnItemSelectedListener(OnItemSelectedListener listener) {
// This is an overload, not an override. It replaces the single custom listener, and null stops
// notifications.
mListener = listener;
}

// Custom onItemSelected listener interface
public interface OnItemSelectedListener {
void onItemSelected(AdapterView<?> parent, View view, int position, long id);
void onNothingSelected(AdapterView<?> parent);
void onSpinnerOpened();
}

// Override performClick to invoke the listener
@Override
public boolean performClick() {
boolean handled = super.performClick();
// Invoke the listener when the Spinner is clicked and the dropdown is opened
if (mListener != null) {
mListener.onSpinnerOpened();
}
return handled;
}
}
