/*
 * Measures download speed on its own thread. run fetches JPEG files of growing size from baseUrl
 * one after another, counting bytes against one start time shared by all requests. The UI side
 * polls the volatile rate fields and finished while the thread runs. finished is written after
 * finalDownloadRate, so once it reads true the final figure is there. HttpUploadTest uses mbps as
 * well.
 */
package com.ralvaro.smartersprotv.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads test images of growing size from a server's base URL, for at most TIME_LIMIT_MS, and
 * gives the rate in Mbps while it runs and at the end.
 */
public class DownloadTest extends Thread {
   private static final int[] SIZES = {350, 500, 750, 1000, 1500, 2000};
   private static final long TIME_LIMIT_MS = 10000;
   private final String baseUrl;
   private volatile double instantDownloadRate;
   private volatile double finalDownloadRate;
   private volatile boolean finished;

   public DownloadTest(String baseUrl) {
      this.baseUrl = baseUrl;
   }

   public double getInstantDownloadRate() {
      return instantDownloadRate;
   }

   public double getFinalDownloadRate() {
      return finalDownloadRate;
   }

   public boolean isFinished() {
      return finished;
   }

   /**
    * Megabits per second for a byte count moved since startNanos.
    */
   static double mbps(long bytes, long startNanos) {
      // Elapsed time is clamped to at least 1 ns so that a call right at the start does not divide
      // by zero. Example: 5,000,000 bytes in 2 s is 40,000,000 bits / 1e6 / 2 = 20 Mbps.
      double seconds = Math.max(System.nanoTime() - startNanos, 1) / 1e9;
      return bytes * 8 / 1e6 / seconds;
   }

   @Override
   public void run() {
      long start = System.nanoTime();
      long bytes = 0;
      byte[] buffer = new byte[16384];
      try {
         for (int size : SIZES) {
            // The limit is checked before each file and inside the read loop, so a slow file is
            // cut off mid-stream rather than read to its end.
            if (System.nanoTime() - start > TIME_LIMIT_MS * 1000000) {
               break;
            }
            // The file name is appended straight to baseUrl, so baseUrl must end with a slash.
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "random" + size + "x" + size + ".jpg").openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
               int read;
               while (System.nanoTime() - start < TIME_LIMIT_MS * 1000000 && (read = in.read(buffer)) != -1) {
                  bytes += read;
                  instantDownloadRate = mbps(bytes, start);
               }
            } finally {
               connection.disconnect();
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      // An IOException ends the whole run, and the final rate then counts only the bytes read
      // before it.
      finalDownloadRate = mbps(bytes, start);
      finished = true;
   }
}
