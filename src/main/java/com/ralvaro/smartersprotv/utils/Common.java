/*
 * Holds small theme and message helpers, reached through the single INSTANCE because the
 * constructor is private.
 */
package com.ralvaro.smartersprotv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.widget.Toast;

/**
 * Helpers shared by the screens.
 */
public final class Common {
   public static final Common INSTANCE = new Common();

   private Common() {
   }

   public final boolean getNightMode(Activity activity) {
      // Keeps only the night bits of uiMode, so both UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
      // give false.
      int nightBits = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
      return nightBits == Configuration.UI_MODE_NIGHT_YES;
   }

   /**
    * Resolves a colour attribute of the context's theme.
    */
   public final int getColorAccordingToTheme(Context context, int attr) {
      TypedValue value = new TypedValue();
      // With resolveRefs set to true, a reference is followed to its final value. The boolean
      // result is not checked.
      context.getTheme().resolveAttribute(attr, value, true);
      return value.data;
   }

   public final void showToast(Context context, String message) {
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
   }
}
