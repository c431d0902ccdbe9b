/*
 * Inflates layout fragment_speed_test and looks up each view once, so the speed test fragment
 * reaches every view through a field. The static inflate method is the only way to build one. It
 * inflates the layout, attaches it when asked, and then the private constructor fills every field
 * from the root.
 */
package com.ralvaro.smartersprotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaro.smartersprotv.R;

/**
 * View binding of layout fragment_speed_test, in the shape view binding generates: one field per
 * view id.
 */
public final class FragmentSpeedTestBinding {
   private final LinearLayout rootView;
   public final ImageView barSpeed;
   public final LinearLayout download;
   public final TextView downText;
   public final LinearLayout graphChart;
   public final ImageView ivSpeedtestMeter;
   public final LinearLayout llButton;
   public final LinearLayout llLocation;
   public final LinearLayout ping;
   public final TextView pingText;
   public final TextView testButton;
   public final TextView tvLocation;
   public final LinearLayout upload;
   public final TextView uplText;

   /**
    * Each lookup gives null when the layout lacks that id. Nothing here checks for that, so a
    * renamed id only shows up later as a null field.
    */
   private FragmentSpeedTestBinding(LinearLayout rootView) {
      this.rootView = rootView;
      barSpeed = rootView.findViewById(R.id.bar_speed);
      download = rootView.findViewById(R.id.download);
      downText = rootView.findViewById(R.id.down_text);
      graphChart = rootView.findViewById(R.id.graph_chart);
      ivSpeedtestMeter = rootView.findViewById(R.id.iv_speedtest_meter);
      llButton = rootView.findViewById(R.id.ll_button);
      llLocation = rootView.findViewById(R.id.ll_location);
      ping = rootView.findViewById(R.id.ping);
      pingText = rootView.findViewById(R.id.ping_text);
      testButton = rootView.findViewById(R.id.test_button);
      tvLocation = rootView.findViewById(R.id.tv_location);
      upload = rootView.findViewById(R.id.upload);
      uplText = rootView.findViewById(R.id.upl_text);
   }

   public LinearLayout getRoot() {
      return rootView;
   }

   public static FragmentSpeedTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToParent false makes inflate return the layout's own root rather than
      // the parent, which the cast below relies on. Attaching is then done by hand, and it needs a
      // non-null parent.
      View root = inflater.inflate(R.layout.fragment_speed_test, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // The cast assumes the layout's root element is a LinearLayout. Any other root fails here
      // with ClassCastException.
      return new FragmentSpeedTestBinding((LinearLayout) root);
   }
}
