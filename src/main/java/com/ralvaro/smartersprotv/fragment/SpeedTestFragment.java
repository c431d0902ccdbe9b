/*
 * Runs an on-screen network speed test. A click on the start button launches a GetSpeedTestHandler
 * to gather a server list, then a worker thread waits for it, picks the nearest server by distance
 * from the handler's own coordinates, and runs ping, download and upload tests one after another.
 * The worker polls the tests on a fixed sleep, collects their instant readings into lists and
 * posts every view change through runOnUiThread, so views are changed only on the main thread. The
 * fields binding, getSpeedTestHandler, thread, position and lastPosition are shared between the
 * worker and the UI-thread helpers. The lifecycle callbacks interrupt the handler and worker and
 * drop their references, so a later click creates new ones as needed.
 */
package com.ralvaro.smartersprotv.fragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Regex;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.viewmodel.CreationExtras;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvaro.smartersprotv.R;
import com.ralvaro.smartersprotv.databinding.FragmentSpeedTestBinding;
import com.ralvaro.smartersprotv.utils.Common;
import com.ralvaro.smartersprotv.utils.DownloadTest;
import com.ralvaro.smartersprotv.utils.GetSpeedTestHandler;
import com.ralvaro.smartersprotv.utils.HttpUploadTest;
import com.ralvaro.smartersprotv.utils.PingTest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fragment showing a speed meter with a rotating needle, three result texts and three line charts
 * for ping, download and upload. The static helpers take the fragment as a parameter and are run
 * either on the worker thread or posted to the UI thread.
 */
public final class SpeedTestFragment extends Fragment {
   /**
    * View binding set in onCreateView; every UI helper reads it fresh and skips its work when it
    * is null.
    */
   @Nullable
   private FragmentSpeedTestBinding binding;
   /**
    * Host identifiers (index 5 of a server's info list) that the nearest-server search skips;
    * created empty in onCreateView.
    */
   @Nullable
   private HashSet<String> tempBlackList;
   /**
    * The most recent needle animation, replaced by a new RotateAnimation on each instant download
    * or upload update.
    */
   @Nullable
   private RotateAnimation rotate;
   /**
    * Server-list fetcher. Null means none exists, and testCheckSpeed then creates and starts a new
    * one; the worker reads its key map, value map and own coordinates after it reports finished.
    */
   @Nullable
   private GetSpeedTestHandler getSpeedTestHandler;
   /**
    * Needle angle the next animation starts from; the UI-thread helpers set it to position after
    * starting each rotation.
    */
   private int lastPosition;
   /**
    * Needle angle the next animation turns to, written by the worker thread from
    * getPositionByRate.
    */
   private int position;
   /**
    * Context captured in onCreateView, used to resolve theme colors in testCheckSpeed and the
    * focus listener.
    */
   @Nullable
   private Context context;
   /**
    * Worker thread running runSpeedTest; a new one is created only when this is null or no longer
    * alive.
    */
   @Nullable
   private Thread thread;

   /**
    * Supplies empty creation extras, so view models created with this fragment's default factory
    * get no arguments or other extras from it.
    */
   @Override
   @NotNull
   public CreationExtras getDefaultViewModelCreationExtras() {
      return CreationExtras.Empty.INSTANCE;
   }

   @Nullable
   public final GetSpeedTestHandler getGetSpeedTestHandler() {
      return this.getSpeedTestHandler;
   }

   public final void setGetSpeedTestHandler(@Nullable GetSpeedTestHandler getSpeedTestHandler) {
      this.getSpeedTestHandler = getSpeedTestHandler;
   }

   public final int getLastPosition() {
      return this.lastPosition;
   }

   public final void setLastPosition(int lastPosition) {
      this.lastPosition = lastPosition;
   }

   public final int getPosition() {
      return this.position;
   }

   public final void setPosition(int position) {
      this.position = position;
   }

   // Maps a rate in Mbps to the needle angle of the speed meter
   public final int getPositionByRate(double rate) {
      // Piecewise linear scale with joined segments: 1 Mbps gives 30, 10 gives 10*6+30 = 90, 30
      // gives 20*3+90 = 150, 50 gives 20*1.5+150 = 180 and 100 gives 50*1.2+180 = 240. Inside a
      // segment, 20 Mbps gives (20-10)*3+90 = 120 and 75 Mbps gives (int)(25*1.2)+180 = 210. The
      // int cast truncates, so 0.5 Mbps gives 15.
      if (rate <= 1.0D) {
         return (int)(rate * 30);
      }
      if (rate <= 10.0D) {
         return (int)(rate * 6) + 30;
      }
      if (rate <= 30.0D) {
         return (int)((rate - 10) * 3) + 90;
      }
      if (rate <= 50.0D) {
         return (int)((rate - 30) * 1.5D) + 150;
      }
      if (rate <= 100.0D) {
         return (int)((rate - 50) * 1.2D) + 180;
      }
      // Faster rates keep the needle at the end of the scale
      return 240;
   }

   @Nullable
   public final RotateAnimation getRotate() {
      return this.rotate;
   }

   public final void setRotate(@Nullable RotateAnimation rotate) {
      this.rotate = rotate;
   }

   @Nullable
   public final HashSet<String> getTempBlackList() {
      return this.tempBlackList;
   }

   public final void setTempBlackList(@Nullable HashSet<String> tempBlackList) {
      this.tempBlackList = tempBlackList;
   }

   @Override
   @Nullable
   public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // The binding must exist before initialize runs, because initialize reads it to set the
      // meter image and the button listeners.
      this.binding = FragmentSpeedTestBinding.inflate(inflater, container, false);
      this.context = this.requireContext();
      // The blacklist is replaced with an empty set on each view creation, so entries do not carry
      // over to a new view.
      this.tempBlackList = new HashSet<>();
      this.initialize();
      FragmentSpeedTestBinding binding = this.binding;
      View root;
      if (binding != null) {
         root = binding.getRoot();
      } else {
         root = null;
      }

      return root;
   }

   /**
    * Stops the worker thread if it is still running before the fragment itself is destroyed.
    */
   @Override
   public void onDestroy() {
      this.destroyThread();
      super.onDestroy();
   }

   @Override
   public void onDestroyView() {
      try {
         // The handler reference is cleared whether or not it was alive, so the next
         // testCheckSpeed call always builds and starts a new one.
         if (this.getSpeedTestHandler != null) {
            if (this.getSpeedTestHandler.isAlive()) {
               GetSpeedTestHandler handler = this.getSpeedTestHandler;
               if (handler != null) {
                  handler.interrupt();
               }
            }

            this.getSpeedTestHandler = null;
         }
      } catch (Exception e) {
      }

      this.destroyThread();
      super.onDestroyView();
   }

   /**
    * Unlike onDestroyView, this clears the handler only if it is still alive. A finished handler
    * is kept, and a later test reuses its server maps without fetching again.
    */
   @Override
   public void onStop() {
      try {
         if (this.getSpeedTestHandler != null && this.getSpeedTestHandler.isAlive()) {
            GetSpeedTestHandler handler = this.getSpeedTestHandler;
            if (handler != null) {
               handler.interrupt();
            }

            this.getSpeedTestHandler = null;
         }
      } catch (Exception e) {
      }

      this.destroyThread();
      super.onStop();
   }

   /**
    * Moves focus to the start button; does nothing if the view has not been created yet.
    */
   public final void requestFocusFirstItem() {
      try {
         FragmentSpeedTestBinding binding = this.binding;
         if (binding != null) {
            View llButton = binding.llButton;
            if (llButton != null) {
               llButton.requestFocus();
            }
         }
      } catch (Exception e) {
      }

   }

   /**
    * Interrupts the worker only while it is alive; a thread that has already ended keeps its
    * reference, which testCheckSpeed replaces because it checks isAlive.
    */
   private final void destroyThread() {
      try {
         if (this.thread != null && this.thread.isAlive()) {
            Thread thread = this.thread;
            if (thread != null) {
               thread.interrupt();
            }

            this.thread = null;
         }
      } catch (Exception e) {
      }

   }

   /**
    * Picks the meter drawable by night mode, then wires the start button with a focus listener
    * that recolors its text and a click listener that starts the test.
    */
   private final void initialize() {
      FragmentSpeedTestBinding binding;
      ImageView ivSpeedtestMeter;
      if (Common.INSTANCE.getNightMode(this.getActivity())) {
         binding = this.binding;
         if (binding != null) {
            ivSpeedtestMeter = binding.ivSpeedtestMeter;
            if (ivSpeedtestMeter != null) {
               ivSpeedtestMeter.setImageResource(R.drawable.speedtest_meter);
            }
         }
      } else {
         binding = this.binding;
         if (binding != null) {
            ivSpeedtestMeter = binding.ivSpeedtestMeter;
            if (ivSpeedtestMeter != null) {
               ivSpeedtestMeter.setImageResource(R.drawable.speedtest_meter_black_text);
            }
         }
      }

      View clickButton = null;
      binding = this.binding;
      View focusButton;
      if (binding != null) {
         focusButton = binding.llButton;
      } else {
         focusButton = null;
      }

      if (focusButton != null) {
         // The listener acts only on views tagged "ll_button", so the tag on this layout must
         // match.
         focusButton.setOnFocusChangeListener(new SpeedTestFragment.OnFocusChangeAccountListener());
      }

      binding = this.binding;
      if (binding != null) {
         clickButton = binding.llButton;
      }

      if (clickButton != null) {
         clickButton.setOnClickListener(view -> onTestButtonClick(this, view));
      }

   }

   /**
    * Swaps the start button for the location row before starting, so the button cannot be pressed
    * again while the test runs.
    */
   private static final void onTestButtonClick(SpeedTestFragment fragment, View view) {
      FragmentSpeedTestBinding binding = fragment.binding;
      View layout;
      if (binding != null) {
         layout = binding.llButton;
      } else {
         layout = null;
      }

      if (layout != null) {
         layout.setVisibility(View.GONE);
      }

      binding = fragment.binding;
      if (binding != null) {
         layout = binding.llLocation;
      } else {
         layout = null;
      }

      if (layout != null) {
         layout.setVisibility(View.VISIBLE);
      }

      fragment.testCheckSpeed();
   }

   /**
    * Theme colors are resolved here on the UI thread and passed to the worker as plain ints, so
    * the worker never reads the theme itself.
    */
   private final void testCheckSpeed() {
      Common common = Common.INSTANCE;
      int primaryFixedDimColor = common.getColorAccordingToTheme(this.context, R.attr.md_theme_primary_fixed_dim);
      int primary40Color = common.getColorAccordingToTheme(this.context, R.attr.md_ref_palette_primary40);

      try {
         // A handler left from an earlier run is reused as is; only a null reference leads to a
         // new fetch.
         if (this.getSpeedTestHandler == null) {
            this.getSpeedTestHandler = new GetSpeedTestHandler();
            this.getSpeedTestHandler.start();
         }

         if (this.getSpeedTestHandler != null) {
            FragmentSpeedTestBinding binding = this.binding;
            View graphChart;
            if (binding != null) {
               graphChart = binding.graphChart;
            } else {
               graphChart = null;
            }

            if (graphChart != null) {
               graphChart.setVisibility(View.VISIBLE);
            }

            // Formats numbers with at most two decimals and no trailing zeros, for example 5.0 as
            // "5" and 12.3 as "12.3".
            DecimalFormat format = new DecimalFormat("#.##");
            // Guards against a second worker when a previous run is still going.
            if (this.thread == null || !this.thread.isAlive()) {
               this.thread = new Thread(() -> runSpeedTest(this, primary40Color, primaryFixedDimColor, format));
               this.thread.start();
            }
         }
      } catch (Exception e) {
      }

   }

   /**
    * Body of the worker thread. It waits for the server list, picks the host, builds the three
    * tests, then loops: it starts each test once the one before it has finished, records and posts
    * readings, and returns after the upload ends. The early exits are the list timeout
    * (no-connection toast) and a host that cannot be turned into tests (host-problem toast).
    * fillColor is the chart fill and lineColor the chart line.
    */
   private static final void runSpeedTest(SpeedTestFragment fragment, int fillColor, int lineColor, DecimalFormat dec) {
      try {
         if (fragment.requireActivity() != null && fragment.requireContext() != null) {
            // Shows a placeholder location label until showHostLocation replaces it with the
            // chosen host.
            fragment.requireActivity().runOnUiThread(() -> showPingBasedLabel(fragment));
         }
      } catch (Exception e) {
      }

      // Wait up to 600 x 100 ms for the server list
      int remainingChecks = 600;
      while (true) {
         GetSpeedTestHandler handler = fragment.getSpeedTestHandler;
         // The wait also ends if the handler is cleared, for example by onStop. The maps then read
         // as null, the host info falls back to an empty list and the run ends with the
         // host-problem toast.
         if (handler == null || handler.isFinished()) {
            break;
         }

         --remainingChecks;

         try {
            Thread.sleep(100L);
         } catch (InterruptedException e) {
         }

         // After 600 sleeps of 100 ms the list is treated as unavailable. Clearing the handler
         // makes the next click start a new fetch.
         if (remainingChecks <= 0) {
            try {
               if (fragment.requireActivity() != null && fragment.requireContext() != null) {
                  fragment.requireActivity().runOnUiThread(() -> showNoConnection(fragment));
               }
            } catch (Exception e) {
            }

            fragment.getSpeedTestHandler = null;
            return;
         }
      }

      // Each value is read through the field again, because lifecycle callbacks on the UI thread
      // may set it to null at any time.
      GetSpeedTestHandler handler = fragment.getSpeedTestHandler;
      HashMap<Integer, String> keyMap;
      if (handler != null) {
         keyMap = handler.getKeyMap();
      } else {
         keyMap = null;
      }

      handler = fragment.getSpeedTestHandler;
      HashMap<Integer, List<String>> valueMap;
      if (handler != null) {
         valueMap = handler.getValueMap();
      } else {
         valueMap = null;
      }

      handler = fragment.getSpeedTestHandler;
      Double latSelf;
      if (handler != null) {
         latSelf = handler.getLatSelf();
      } else {
         latSelf = null;
      }

      handler = fragment.getSpeedTestHandler;
      Double lonSelf;
      if (handler != null) {
         lonSelf = handler.getLonSelf();
      } else {
         lonSelf = null;
      }

      // Pick the closest server that is not blacklisted
      int closestKey;
      double hostDistance;
      if (keyMap != null) {
         // Starting bound in the same meters that distanceTo returns. Only servers strictly closer
         // than it can be picked; if none qualifies, closestKey and hostDistance stay 0.
         double minDistance = 1.9349458E7D;
         closestKey = 0;
         hostDistance = 0.0D;

         for (Integer key : keyMap.keySet()) {
            double distance;
            try {
               // A server whose info index 5 is in the blacklist is skipped before any distance
               // work.
               HashSet<String> tempBlackList = fragment.tempBlackList;
               if (tempBlackList != null) {
                  String blackListKey = null;
                  if (valueMap != null) {
                     List<String> info = valueMap.get(key);
                     blackListKey = info != null ? info.get(5) : null;
                  }

                  if (tempBlackList.contains(blackListKey)) {
                     continue;
                  }
               }

               // A null own latitude or longitude is replaced by 0.0 before measuring.
               Location source = new Location("Source");
               source.setLatitude(latSelf != null ? latSelf : 0.0D);
               source.setLongitude(lonSelf != null ? lonSelf : 0.0D);
               List<String> info = valueMap != null ? valueMap.get(key) : null;
               Location dest = new Location("Dest");
               // Index 0 of a server's info is its latitude and index 1 its longitude; text that
               // does not parse throws, and the catch skips that server.
               if ((info != null ? info.get(0) : null) != null) {
                  dest.setLatitude(Double.parseDouble(info.get(0)));
               }

               if ((info != null ? info.get(1) : null) != null) {
                  dest.setLongitude(Double.parseDouble(info.get(1)));
               }

               distance = source.distanceTo(dest);
               // Strict comparison: of two servers at the same distance, the one met first in the
               // key set's iteration order stays chosen.
               if (!(minDistance > distance)) {
                  continue;
               }
            } catch (Exception e) {
               // Any failure for one server, such as a short info list or bad number, drops only
               // that server from the search.
               continue;
            }

            try {
               closestKey = key;
            } catch (Exception e) {
            }

            minDistance = distance;
            hostDistance = minDistance;
         }
      } else {
         closestKey = 0;
         hostDistance = 0.0D;
      }

      String uploadAddress;
      // With no map or no entry for the chosen key, the upload address becomes an empty string and
      // the host info an empty list, which later makes test setup fail.
      if (keyMap == null || (uploadAddress = keyMap.get(closestKey)) == null) {
         uploadAddress = "";
      }

      List<String> hostInfo;
      if (valueMap == null || (hostInfo = valueMap.get(closestKey)) == null) {
         hostInfo = new ArrayList<>();
      }

      try {
         if (fragment.requireActivity() != null) {
            Activity activity = fragment.requireActivity();
            List<String> info = hostInfo;
            double distance = hostDistance;
            // The host info and distance are copied into locals so the posted lambda captures
            // fixed values.
            activity.runOnUiThread(() -> showHostLocation(info, fragment, distance));
         }
      } catch (Exception e) {
      }

      // All three renderers hide labels, axes and margins by making them transparent, disable
      // zoom, and draw one filled line series. Only the ping chart allows panning.
      XYMultipleSeriesRenderer pingRenderer = new XYMultipleSeriesRenderer();

      try {
         XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
         XYSeriesRenderer.FillOutsideLine fillLine = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
         fillLine.setColor(fillColor);
         seriesRenderer.addFillOutsideLine(fillLine);
         seriesRenderer.setDisplayChartValues(false);
         seriesRenderer.setShowLegendItem(false);
         seriesRenderer.setColor(lineColor);
         seriesRenderer.setLineWidth(3.0F);
         pingRenderer.setXLabels(0);
         pingRenderer.setYLabels(0);
         pingRenderer.setZoomEnabled(false);
         pingRenderer.setXAxisColor(Color.parseColor("#00000000"));
         pingRenderer.setYAxisColor(Color.parseColor("#00000000"));
         pingRenderer.setPanEnabled(true, true);
         pingRenderer.setZoomButtonsVisible(false);
         pingRenderer.setMarginsColor(Color.argb(0, 255, 0, 0));
         pingRenderer.addSeriesRenderer(seriesRenderer);
      } catch (Exception e) {
      }

      XYMultipleSeriesRenderer downloadRenderer = new XYMultipleSeriesRenderer();

      try {
         XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
         XYSeriesRenderer.FillOutsideLine fillLine = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
         fillLine.setColor(fillColor);
         seriesRenderer.addFillOutsideLine(fillLine);
         seriesRenderer.setDisplayChartValues(false);
         seriesRenderer.setColor(lineColor);
         seriesRenderer.setShowLegendItem(false);
         seriesRenderer.setLineWidth(3.0F);
         downloadRenderer.setXLabels(0);
         downloadRenderer.setYLabels(0);
         downloadRenderer.setZoomEnabled(false);
         downloadRenderer.setXAxisColor(Color.parseColor("#00000000"));
         downloadRenderer.setYAxisColor(Color.parseColor("#00000000"));
         downloadRenderer.setPanEnabled(false, false);
         downloadRenderer.setZoomButtonsVisible(false);
         downloadRenderer.setMarginsColor(Color.argb(0, 255, 0, 0));
         downloadRenderer.addSeriesRenderer(seriesRenderer);
      } catch (Exception e) {
      }

      XYMultipleSeriesRenderer uploadRenderer = new XYMultipleSeriesRenderer();

      try {
         XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
         XYSeriesRenderer.FillOutsideLine fillLine = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
         fillLine.setColor(fillColor);
         seriesRenderer.addFillOutsideLine(fillLine);
         seriesRenderer.setDisplayChartValues(false);
         seriesRenderer.setColor(lineColor);
         seriesRenderer.setShowLegendItem(false);
         seriesRenderer.setLineWidth(3.0F);
         uploadRenderer.setXLabels(0);
         uploadRenderer.setYLabels(0);
         uploadRenderer.setZoomEnabled(false);
         uploadRenderer.setXAxisColor(Color.parseColor("#00000000"));
         uploadRenderer.setYAxisColor(Color.parseColor("#00000000"));
         uploadRenderer.setPanEnabled(false, false);
         uploadRenderer.setZoomButtonsVisible(false);
         uploadRenderer.setMarginsColor(Color.argb(0, 255, 0, 0));
         uploadRenderer.addSeriesRenderer(seriesRenderer);
      } catch (Exception e) {
      }

      // Clears texts and old charts before any new readings are posted; this is posted after the
      // host label, so it runs after it on the UI thread.
      try {
         if (fragment.requireActivity() != null) {
            fragment.requireActivity().runOnUiThread(() -> resetResults(fragment));
         }
      } catch (Exception e) {
      }

      // Reading histories appended by this thread on every poll and read by the chart helpers on
      // the UI thread.
      List<Double> pingRateList = new ArrayList<>();
      List<Double> downloadRateList = new ArrayList<>();
      List<Double> uploadRateList = new ArrayList<>();
      // The tests are held in Ref boxes so the lambdas posted to the UI thread can read them.
      Ref.ObjectRef<PingTest> pingTest = new Ref.ObjectRef<>();
      Ref.ObjectRef<DownloadTest> downloadTest = new Ref.ObjectRef<>();
      Ref.ObjectRef<HttpUploadTest> uploadTest = new Ref.ObjectRef<>();

      try {
         // The ping target is info index 6 with ":8080" removed. If hostInfo is the empty fallback
         // list, get(6) throws and the catch below ends the run.
         pingTest.element = new PingTest(hostInfo.get(6).replace(":8080", ""), 6);

         // Split the upload address by "/" and drop trailing empty parts
         List<String> addressParts = new Regex("/").split(uploadAddress, 0);
         // Kotlin's Regex.split keeps trailing empty strings, so this walk from the end keeps the
         // parts up to the last non-empty one. For "a/b/" the parts "a", "b", "" become "a", "b".
         List<String> trimmedParts = CollectionsKt.emptyList();
         ListIterator<String> iterator = addressParts.listIterator(addressParts.size());
         while (iterator.hasPrevious()) {
            if (iterator.previous().length() != 0) {
               trimmedParts = CollectionsKt.take(addressParts, iterator.nextIndex() + 1);
               break;
            }
         }

         String[] pathSegments = trimmedParts.toArray(new String[0]);
         // The download base is the upload address with its last non-empty segment removed, for
         // example "x/y/z" gives "x/y/". An empty address leaves no segments, so the index -1
         // throws and the catch ends the run.
         downloadTest.element = new DownloadTest(uploadAddress.replace(pathSegments[pathSegments.length - 1], ""));
         uploadTest.element = new HttpUploadTest(uploadAddress);
      } catch (Exception e) {
         // The chosen host cannot give the three tests, so the run ends here.
         try {
            fragment.requireActivity().runOnUiThread(() -> showHostProblem(fragment));
         } catch (Exception ignored) {
         }

         return;
      }

      // Started flags make each test start only once; finished flags are refreshed at the end of
      // each pass and gate the next phase.
      boolean pingTestStarted = false;
      boolean pingTestFinished = false;
      boolean downloadTestStarted = false;
      boolean downloadTestFinished = false;
      boolean uploadTestStarted = false;
      boolean uploadTestFinished = false;

      // Polling loop: each pass starts whatever phase is due, records and posts readings for the
      // running test, shows final values of finished tests, then sleeps. It leaves only through
      // the return after the upload has finished.
      while (true) {
         if (!pingTestStarted) {
            try {
               PingTest test = pingTest.element;
               if (test != null) {
                  test.start();
               }

               pingTestStarted = true;
            } catch (Exception e) {
            }
         }

         // Download starts only in a pass after the ping test was seen finished, and upload only
         // after download, so the tests never overlap.
         if (pingTestFinished && !downloadTestStarted) {
            try {
               DownloadTest test = downloadTest.element;
               if (test != null) {
                  test.start();
               }

               downloadTestStarted = true;
            } catch (Exception e) {
            }
         }

         if (downloadTestFinished && !uploadTestStarted) {
            try {
               HttpUploadTest test = uploadTest.element;
               if (test != null) {
                  test.start();
               }

               uploadTestStarted = true;
            } catch (Exception e) {
            }
         }

         if (pingTestFinished) {
            try {
               PingTest test = pingTest.element;
               // A final average that truncates to 0 ms, such as 0.7, is not shown, and the text
               // keeps its last instant value; 23.4 truncates to 23 and is shown.
               if ((test == null || (int)test.getAvgRtt() != 0) && fragment.requireActivity() != null) {
                  fragment.requireActivity().runOnUiThread(() -> showAveragePing(pingTest, fragment, dec));
               }
            } catch (Exception e) {
            }
         } else {
            // While the ping runs, each pass appends one RTT reading and posts both the text
            // update and a full chart redraw from the growing list.
            try {
               PingTest test = pingTest.element;
               Double rtt;
               if (test != null) {
                  rtt = test.getInstantRtt();
               } else {
                  rtt = null;
               }

               // If there is no ping test or reading, this throws and the catch skips the reading
               // for this pass.
               Intrinsics.checkNotNull(rtt);
               pingRateList.add(rtt);

               try {
                  if (fragment.requireActivity() != null) {
                     fragment.requireActivity().runOnUiThread(() -> showInstantPing(pingTest, fragment, dec));
                  }
               } catch (Exception e) {
               }

               if (fragment.requireActivity() != null) {
                  fragment.requireActivity().runOnUiThread(() -> drawPingChart(pingRateList, fragment, pingRenderer));
               }
            } catch (Exception e) {
            }
         }

         if (pingTestFinished) {
            if (downloadTestFinished) {
               try {
                  DownloadTest test = downloadTest.element;
                  // As with ping, a final download rate that truncates to 0 is not posted.
                  if ((test == null || (int)test.getFinalDownloadRate() != 0) && fragment.requireActivity() != null) {
                     fragment.requireActivity().runOnUiThread(() -> showFinalDownloadRate(downloadTest, fragment, dec));
                  }
               } catch (Exception e) {
               }
            } else {
               // Reached only after ping has finished and until download finishes; each pass
               // appends a rate, moves the needle target and posts text and chart updates.
               try {
                  DownloadTest test = downloadTest.element;
                  Double rate;
                  if (test != null) {
                     rate = test.getInstantDownloadRate();
                  } else {
                     rate = null;
                  }

                  Intrinsics.checkNotNull(rate);
                  downloadRateList.add(rate);
                  // The needle target is computed here on this thread. The posted animation turns
                  // the needle from lastPosition to it, then sets lastPosition to it.
                  fragment.position = fragment.getPositionByRate(rate);
               } catch (Exception e) {
               }

               try {
                  if (fragment.requireActivity() != null) {
                     fragment.requireActivity().runOnUiThread(() -> showInstantDownloadRate(fragment, dec, downloadTest));
                  }
               } catch (Exception e) {
               }

               try {
                  if (fragment.requireActivity() != null) {
                     fragment.requireActivity().runOnUiThread(() -> drawDownloadChart(downloadRateList, fragment, downloadRenderer));
                  }
               } catch (Exception e) {
               }
            }
         }

         if (downloadTestFinished) {
            if (uploadTestFinished) {
               try {
                  HttpUploadTest test = uploadTest.element;
                  // A final upload rate that truncates to 0 is not posted.
                  if ((test == null || (int)test.getFinalUploadRate() != 0) && fragment.requireActivity() != null) {
                     fragment.requireActivity().runOnUiThread(() -> showFinalUploadRate(fragment, dec, uploadTest));
                  }
               } catch (Exception e) {
               }
            } else {
               try {
                  HttpUploadTest test = uploadTest.element;
                  Double rate;
                  if (test != null) {
                     rate = test.getInstantUploadRate();
                  } else {
                     rate = null;
                  }

                  Intrinsics.checkNotNull(rate);
                  uploadRateList.add(rate);
                  // The needle follows the upload rate with the same scale used for download.
                  fragment.position = fragment.getPositionByRate(rate);

                  try {
                     if (fragment.requireActivity() != null) {
                        fragment.requireActivity().runOnUiThread(() -> showInstantUploadRate(fragment, dec, uploadTest));
                     }
                  } catch (Exception e) {
                  }

                  if (fragment.requireActivity() != null) {
                     Activity activity = fragment.requireActivity();
                     activity.runOnUiThread(() -> drawUploadChart(uploadRateList, fragment, uploadRenderer));
                  }
               } catch (Exception e) {
               }
            }
         }

         // The upload state is read directly here, not from the flag, so the run can end in the
         // same pass in which the upload finishes.
         if (pingTestFinished && downloadTestFinished) {
            boolean uploadDone;
            try {
               HttpUploadTest test = uploadTest.element;
               Boolean finished;
               if (test != null) {
                  finished = test.isFinished();
               } else {
                  finished = null;
               }

               Intrinsics.checkNotNull(finished);
               uploadDone = finished;
            } catch (Exception e) {
               // A missing upload test or state restarts the loop at once, without the sleep at
               // the end.
               continue;
            }

            if (uploadDone) {
               try {
                  if (fragment.requireActivity() != null) {
                     fragment.requireActivity().runOnUiThread(() -> showTestFinished(fragment));
                  }
               } catch (Exception e) {
               }

               // Ends the worker thread; the thread field keeps a dead reference that the next
               // testCheckSpeed call replaces.
               return;
            }
         }

         // Finished states of all three tests are read on every pass, including tests not yet
         // started; a test that has not started is expected to report unfinished.
         try {
            PingTest ping = pingTest.element;
            Boolean finished;
            if (ping != null) {
               finished = ping.isFinished();
            } else {
               finished = null;
            }

            // A null state makes checkNotNull throw, and the continue restarts the loop without
            // updating the later flags or sleeping.
            Intrinsics.checkNotNull(finished);
            if (finished) {
               pingTestFinished = true;
            }

            DownloadTest download = downloadTest.element;
            if (download != null) {
               finished = download.isFinished();
            } else {
               finished = null;
            }

            Intrinsics.checkNotNull(finished);
            if (finished) {
               downloadTestFinished = true;
            }

            HttpUploadTest upload = uploadTest.element;
            if (upload != null) {
               finished = upload.isFinished();
            } else {
               finished = null;
            }

            Intrinsics.checkNotNull(finished);
            if (finished) {
               uploadTestFinished = true;
            }
         } catch (Exception e) {
            continue;
         }

         // Passes are 300 ms apart while the ping runs and 100 ms apart otherwise, so the ping
         // chart gets fewer points per second than the rate charts.
         if (pingTestStarted && !pingTestFinished) {
            try {
               Thread.sleep(300L);
            } catch (Exception e) {
            }
         } else {
            try {
               Thread.sleep(100L);
            } catch (Exception e) {
            }
         }
      }
   }

   /**
    * Runs on the UI thread at the start of a run, before the host is known.
    */
   private static final void showPingBasedLabel(SpeedTestFragment fragment) {
      try {
         FragmentSpeedTestBinding binding = fragment.binding;
         TextView tvLocation;
         if (binding != null) {
            tvLocation = binding.tvLocation;
         } else {
            tvLocation = null;
         }

         if (tvLocation != null) {
            tvLocation.setText(fragment.requireContext().getResources().getString(R.string.ping_based));
         }
      } catch (Exception e) {
      }

   }

   /**
    * Timeout handler on the UI thread: shows a toast, brings back the start button with focus and
    * the restart label, and hides the location row.
    */
   private static final void showNoConnection(SpeedTestFragment fragment) {
      try {
         Common common = Common.INSTANCE;
         Context context = fragment.requireContext();
         String message = fragment.getString(R.string.no_connection);
         common.showToast(context, message);
         FragmentSpeedTestBinding binding = fragment.binding;
         TextView testButton = null;
         View layout;
         if (binding != null) {
            layout = binding.llButton;
         } else {
            layout = null;
         }

         if (layout != null) {
            layout.setVisibility(View.VISIBLE);
         }

         binding = fragment.binding;
         if (binding != null) {
            layout = binding.llLocation;
         } else {
            layout = null;
         }

         if (layout != null) {
            layout.setVisibility(View.GONE);
         }

         binding = fragment.binding;
         if (binding != null) {
            layout = binding.llButton;
            if (layout != null) {
               layout.requestFocus();
            }
         }

         binding = fragment.binding;
         if (binding != null) {
            testButton = binding.testButton;
         }

         if (testButton != null) {
            testButton.setText(fragment.getResources().getString(R.string.restart_test));
         }
      } catch (Exception e) {
      }

   }

   /**
    * Handler for a host that cannot be turned into tests: restores and focuses the start button
    * and shows a toast, leaving the button text as it was.
    */
   private static final void showHostProblem(SpeedTestFragment fragment) {
      try {
         FragmentSpeedTestBinding binding = fragment.binding;
         View layout;
         if (binding != null) {
            layout = binding.llButton;
         } else {
            layout = null;
         }

         if (layout != null) {
            layout.setVisibility(View.VISIBLE);
         }

         binding = fragment.binding;
         if (binding != null) {
            layout = binding.llLocation;
         } else {
            layout = null;
         }

         if (layout != null) {
            layout.setVisibility(View.GONE);
         }

         binding = fragment.binding;
         if (binding != null && (layout = binding.llButton) != null) {
            layout.requestFocus();
         }

         Common common = Common.INSTANCE;
         Context context = fragment.requireContext();
         String message = fragment.getResources().getString(R.string.problem_host);
         common.showToast(context, message);
      } catch (Exception e) {
      }

   }

   /**
    * Index 2 of the host info is shown as the host name. The distance arrives in meters and is
    * shown in km with at most two decimals, for example 12340 gives "12.34". An empty list shows
    * nothing; a list shorter than 3 throws and is ignored.
    */
   private static final void showHostLocation(List<String> info, SpeedTestFragment fragment, double distance) {
      try {
         if (!info.isEmpty() && info.get(2) != null) {
            FragmentSpeedTestBinding binding = fragment.binding;
            TextView tvLocation;
            if (binding != null) {
               tvLocation = binding.tvLocation;
            } else {
               tvLocation = null;
            }

            if (tvLocation != null) {
               String hostName = info.get(2);
               String text = String.format("Host Location: %s [Distance: %s km]", hostName == null ? "" : hostName,
                       new DecimalFormat("#.##").format(distance / 1000));
               tvLocation.setText(text);
            }
         }
      } catch (Exception e) {
      }

   }

   /**
    * Sets the three result texts to zero and removes every chart view, so charts from an earlier
    * run do not stay on screen.
    */
   private static final void resetResults(SpeedTestFragment fragment) {
      try {
         FragmentSpeedTestBinding binding = fragment.binding;
         TextView text;
         if (binding != null) {
            text = binding.pingText;
         } else {
            text = null;
         }

         if (text != null) {
            text.setText("0 ms");
         }

         binding = fragment.binding;
         if (binding != null) {
            ViewGroup ping = binding.ping;
            if (ping != null) {
               ping.removeAllViews();
            }
         }

         binding = fragment.binding;
         if (binding != null) {
            text = binding.downText;
         } else {
            text = null;
         }

         if (text != null) {
            text.setText("0 Mbps");
         }

         binding = fragment.binding;
         if (binding != null) {
            ViewGroup download = binding.download;
            if (download != null) {
               download.removeAllViews();
            }
         }

         binding = fragment.binding;
         if (binding != null) {
            text = binding.uplText;
         } else {
            text = null;
         }

         if (text != null) {
            text.setText("0 Mbps");
         }

         binding = fragment.binding;
         if (binding != null) {
            ViewGroup upload = binding.upload;
            if (upload != null) {
               upload.removeAllViews();
            }
         }
      } catch (Exception e) {
      }

   }

   /**
    * Posted on each pass after ping has finished; it reads the average from the test when it runs,
    * not when it was posted.
    */
   private static final void showAveragePing(Ref.ObjectRef<PingTest> pingTest, SpeedTestFragment fragment, DecimalFormat dec) {
      try {
         PingTest test = pingTest.element;
         if (test != null) {
            FragmentSpeedTestBinding binding = fragment.binding;
            TextView pingText;
            if (binding != null) {
               pingText = binding.pingText;
            } else {
               pingText = null;
            }

            if (pingText != null) {
               pingText.setText(dec.format(test.getAvgRtt()) + " ms");
            }
         }
      } catch (Exception e) {
      }

   }

   /**
    * Shows the current RTT read at run time, which may be newer than the reading just added to the
    * chart list.
    */
   private static final void showInstantPing(Ref.ObjectRef<PingTest> pingTest, SpeedTestFragment fragment, DecimalFormat dec) {
      try {
         PingTest test = pingTest.element;
         if (test != null) {
            FragmentSpeedTestBinding binding = fragment.binding;
            TextView pingText;
            if (binding != null) {
               pingText = binding.pingText;
            } else {
               pingText = null;
            }

            if (pingText != null) {
               pingText.setText(dec.format(test.getInstantRtt()) + " ms");
            }
         }
      } catch (Exception e) {
      }

   }

   /**
    * Posted repeatedly once download has finished; each call writes the same final rate.
    */
   private static final void showFinalDownloadRate(Ref.ObjectRef<DownloadTest> downloadTest, SpeedTestFragment fragment, DecimalFormat dec) {
      try {
         DownloadTest test = downloadTest.element;
         if (test != null) {
            FragmentSpeedTestBinding binding = fragment.binding;
            TextView downText;
            if (binding != null) {
               downText = binding.downText;
            } else {
               downText = null;
            }

            if (downText != null) {
               downText.setText(dec.format(test.getFinalDownloadRate()) + " Mbps");
            }
         }
      } catch (Exception e) {
      }

   }

   /**
    * Turns the needle from the previous angle to the one the worker last stored, then shows the
    * current download rate.
    */
   private static final void showInstantDownloadRate(SpeedTestFragment fragment, DecimalFormat dec, Ref.ObjectRef<DownloadTest> downloadTest) {
      try {
         // Pivot values 0.5 with RELATIVE_TO_SELF rotate around the needle view's center. For
         // lastPosition 90 and position 120 the needle turns from 90 to 120 degrees.
         fragment.rotate = new RotateAnimation(fragment.lastPosition, fragment.position, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
         // Updated right away, so the next animation starts where this one ends even if this one
         // has not finished yet.
         fragment.lastPosition = fragment.position;
         fragment.rotate.setInterpolator(new LinearInterpolator());
         Animation rotate = fragment.rotate;
         if (rotate != null) {
            // Lasts 100 ms, matching the 100 ms poll interval of the download and upload phases.
            rotate.setDuration(100L);
         }

         FragmentSpeedTestBinding binding = fragment.binding;
         if (binding != null) {
            View barSpeed = binding.barSpeed;
            if (barSpeed != null) {
               barSpeed.startAnimation(fragment.rotate);
            }
         }

         binding = fragment.binding;
         TextView downText;
         if (binding != null) {
            downText = binding.downText;
         } else {
            downText = null;
         }

         if (downText != null) {
            DownloadTest test = downloadTest.element;
            downText.setText(dec.format(test != null ? test.getInstantDownloadRate() : null) + " Mbps");
         }
      } catch (Exception e) {
      }

   }

   /**
    * Posted repeatedly once upload has finished; each call writes the final upload rate.
    */
   private static final void showFinalUploadRate(SpeedTestFragment fragment, DecimalFormat dec, Ref.ObjectRef<HttpUploadTest> uploadTest) {
      try {
         FragmentSpeedTestBinding binding = fragment.binding;
         TextView uplText;
         if (binding != null) {
            uplText = binding.uplText;
         } else {
            uplText = null;
         }

         if (uplText != null) {
            HttpUploadTest test = uploadTest.element;
            uplText.setText(dec.format(test != null ? test.getFinalUploadRate() : null) + " Mbps");
         }
      } catch (Exception e) {
      }

   }

   /**
    * Same needle animation as the download helper, then shows the current upload rate read at run
    * time.
    */
   private static final void showInstantUploadRate(SpeedTestFragment fragment, DecimalFormat dec, Ref.ObjectRef<HttpUploadTest> uploadTest) {
      try {
         fragment.rotate = new RotateAnimation(fragment.lastPosition, fragment.position, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
         fragment.lastPosition = fragment.position;
         fragment.rotate.setInterpolator(new LinearInterpolator());
         Animation rotate = fragment.rotate;
         if (rotate != null) {
            rotate.setDuration(100L);
         }

         FragmentSpeedTestBinding binding = fragment.binding;
         if (binding != null) {
            View barSpeed = binding.barSpeed;
            if (barSpeed != null) {
               barSpeed.startAnimation(fragment.rotate);
            }
         }

         binding = fragment.binding;
         TextView uplText;
         if (binding != null) {
            uplText = binding.uplText;
         } else {
            uplText = null;
         }

         if (uplText != null) {
            uplText.setText(dec.format(uploadTest.element.getInstantUploadRate()) + " Mbps");
         }
      } catch (Exception e) {
      }

   }

   /**
    * Builds a new line chart from the whole ping history on each call and puts it in the ping
    * container.
    */
   private static final void drawPingChart(List<Double> pingRateList, SpeedTestFragment fragment, XYMultipleSeriesRenderer multiPingRenderer) {
      try {
         XYSeries series = new XYSeries("");
         series.setTitle("");
         // Iterates a copy, because the worker thread keeps appending to the original list while
         // this runs on the UI thread.
         Iterator<Double> iterator = new ArrayList<>(pingRateList).iterator();
         int index = 0;
         while (iterator.hasNext()) {
            // The x value is the reading's position in the list, so points are evenly spaced per
            // poll, not per unit of time.
            series.add(index, iterator.next().doubleValue());
            index++;
         }

         XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
         dataset.addSeries(series);
         if (fragment.requireContext() != null) {
            GraphicalView lineChart = ChartFactory.getLineChartView(fragment.requireContext(), dataset, multiPingRenderer);
            FragmentSpeedTestBinding binding = fragment.binding;
            if (binding != null) {
               ViewGroup ping = binding.ping;
               if (ping != null) {
                  // The new chart goes in at index 0; earlier charts are removed only by
                  // resetResults.
                  ping.addView(lineChart, 0);
               }
            }
         }
      } catch (Exception e) {
      }

   }

   /**
    * Same as the ping chart, built from the download history and put in the download container.
    */
   private static final void drawDownloadChart(List<Double> downloadRateList, SpeedTestFragment fragment, XYMultipleSeriesRenderer multiDownloadRenderer) {
      try {
         XYSeries series = new XYSeries("");
         series.setTitle("");
         Iterator<Double> iterator = new ArrayList<>(downloadRateList).iterator();
         int index = 0;
         while (iterator.hasNext()) {
            series.add(index, iterator.next().doubleValue());
            index++;
         }

         XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
         dataset.addSeries(series);
         if (fragment.requireContext() != null) {
            GraphicalView lineChart = ChartFactory.getLineChartView(fragment.requireContext(), dataset, multiDownloadRenderer);
            FragmentSpeedTestBinding binding = fragment.binding;
            if (binding != null) {
               ViewGroup download = binding.download;
               if (download != null) {
                  download.addView(lineChart, 0);
               }
            }
         }
      } catch (Exception e) {
      }

   }

   /**
    * Same as the other charts, built from the upload history and put in the upload container.
    */
   private static final void drawUploadChart(List<Double> uploadRateList, SpeedTestFragment fragment, XYMultipleSeriesRenderer multiUploadRenderer) {
      try {
         XYSeries series = new XYSeries("");
         series.setTitle("");
         Iterator<Double> iterator = new ArrayList<>(uploadRateList).iterator();
         int index = 0;
         while (iterator.hasNext()) {
            // Reads from a copy of the list, as the worker keeps appending to the original.
            double value = iterator.next().doubleValue();
            // The chart starts from zero
            if (index == 0) {
               value = 0.0D;
            }

            series.add(index, value);
            index++;
         }

         XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
         dataset.addSeries(series);
         if (fragment.requireContext() != null) {
            GraphicalView lineChart = ChartFactory.getLineChartView(fragment.requireContext(), dataset, multiUploadRenderer);
            FragmentSpeedTestBinding binding = fragment.binding;
            if (binding != null) {
               ViewGroup upload = binding.upload;
               if (upload != null) {
                  upload.addView(lineChart, 0);
               }
            }
         }
      } catch (Exception e) {
      }

   }

   /**
    * Final UI step after the upload ends: shows the start button again with the restart label and
    * focus, and hides the location row.
    */
   private static final void showTestFinished(SpeedTestFragment fragment) {
      try {
         FragmentSpeedTestBinding binding = fragment.binding;
         TextView testButton = null;
         View layout;
         if (binding != null) {
            layout = binding.llButton;
         } else {
            layout = null;
         }

         if (layout != null) {
            layout.setVisibility(View.VISIBLE);
         }

         binding = fragment.binding;
         if (binding != null) {
            layout = binding.llLocation;
         } else {
            layout = null;
         }

         if (layout != null) {
            layout.setVisibility(View.GONE);
         }

         binding = fragment.binding;
         if (binding != null) {
            testButton = binding.testButton;
         }

         if (testButton != null) {
            testButton.setText(fragment.getResources().getString(R.string.restart_test));
         }

         binding = fragment.binding;
         if (binding != null) {
            layout = binding.llButton;
            if (layout != null) {
               layout.requestFocus();
            }
         }
      } catch (Exception e) {
      }

   }

   /**
    * Recolors the start button's text on focus: white when focused, the theme's colorOnSurface
    * when not. It affects only views tagged "ll_button".
    */
   public final class OnFocusChangeAccountListener implements View.OnFocusChangeListener {
      @Override
      public void onFocusChange(@Nullable View view, boolean hasFocus) {
         FragmentSpeedTestBinding binding;
         TextView testButton;
         int color;
         if (hasFocus) {
            try {
               // A view without the matching tag, or a missing binding or text view, leaves the
               // color unchanged.
               if (view == null || !Intrinsics.areEqual(view.getTag(), "ll_button")) {
                  return;
               }

               binding = SpeedTestFragment.this.binding;
               if (binding == null) {
                  return;
               }

               testButton = binding.testButton;
               if (testButton == null) {
                  return;
               }

               color = ResourcesCompat.getColor(SpeedTestFragment.this.getResources(), R.color.white, null);
            } catch (Exception e) {
               return;
            }
         } else {
            try {
               // The unfocused color is resolved before the tag check, through the context
               // captured in onCreateView.
               color = Common.INSTANCE.getColorAccordingToTheme(SpeedTestFragment.this.context, com.google.android.material.R.attr.colorOnSurface);
               if (view == null || !Intrinsics.areEqual(view.getTag(), "ll_button")) {
                  return;
               }

               binding = SpeedTestFragment.this.binding;
               if (binding == null) {
                  return;
               }

               testButton = binding.testButton;
               if (testButton == null) {
                  return;
               }
            } catch (Exception e) {
               return;
            }
         }

         // Reached only when both branches above found the text view and a color; any failure
         // before that has already returned.
         try {
            testButton.setTextColor(color);
         } catch (Exception e) {
         }
      }
   }
}
