/*
 * Measures upload speed on its own thread. run posts 1 MiB requests of random bytes to uploadUrl
 * one after another, until 16 MiB are sent or 10 s pass, timed from one start. Callers poll the
 * volatile rate fields. finished is set last, after finalUploadRate. Rates are computed by
 * DownloadTest.mbps.
 */
package com.ralvaro.smartersprotv.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * Posts generated data to a server's upload URL, at most SIZE_LIMIT bytes for at most
 * TIME_LIMIT_MS, and gives the rate in Mbps while it runs and at the end.
 */
public class HttpUploadTest extends Thread {
   /**
    * REQUEST_SIZE is 16 chunks of 64 KiB, so the inner loop writes exactly the declared fixed
    * length.
    */
   private static final int REQUEST_SIZE = 1 << 20;
   private static final long SIZE_LIMIT = 16L << 20;
   private static final long TIME_LIMIT_MS = 10000;
   private final String uploadUrl;
   private volatile double instantUploadRate;
   private volatile double finalUploadRate;
   private volatile boolean finished;

   public HttpUploadTest(String uploadUrl) {
      this.uploadUrl = uploadUrl;
   }

   public double getInstantUploadRate() {
      return instantUploadRate;
   }

   public double getFinalUploadRate() {
      return finalUploadRate;
   }

   public boolean isFinished() {
      return finished;
   }

   @Override
   public void run() {
      byte[] chunk = new byte[65536];
      new Random().nextBytes(chunk);
      long start = System.nanoTime();
      long bytes = 0;
      try {
         // Both limits are checked only between requests, so the time limit can be overshot by one
         // request. 16 MiB is exactly 16 requests.
         while (bytes < SIZE_LIMIT && System.nanoTime() - start < TIME_LIMIT_MS * 1000000) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            // The body length is declared up front, so the connection streams the chunks as they
            // are written instead of buffering the whole body first.
            connection.setFixedLengthStreamingMode(REQUEST_SIZE);
            try {
               try (OutputStream out = connection.getOutputStream()) {
                  for (int sent = 0; sent < REQUEST_SIZE; sent += chunk.length) {
                     out.write(chunk);
                     bytes += chunk.length;
                     instantUploadRate = DownloadTest.mbps(bytes, start);
                  }
               }
               // Waits for the server's reply before the next request starts. An error status is
               // not treated as a failure here.
               connection.getResponseCode();
            } finally {
               connection.disconnect();
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      finalUploadRate = DownloadTest.mbps(bytes, start);
      finished = true;
   }
}
