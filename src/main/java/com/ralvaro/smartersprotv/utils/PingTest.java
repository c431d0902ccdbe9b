/*
 * Measures round-trip time on its own thread by running the system ping command with count probes
 * and reading its merged output line by line. Each reply line updates instantRtt, and the summary
 * line sets avgRtt. Callers poll these volatile fields together with finished.
 */
package com.ralvaro.smartersprotv.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the system ping against a host: the round-trip time of each reply as it comes, then their
 * average.
 */
public class PingTest extends Thread {
   /**
    * Matches reply lines such as "64 bytes ... time=12.3 ms" and captures 12.3.
    */
   private static final Pattern REPLY = Pattern.compile("time=([0-9.]+) ms");
   /**
    * Captures the second number after "= ", which is the average in a summary like "rtt
    * min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms", giving 12.3.
    */
   private static final Pattern SUMMARY = Pattern.compile("= [0-9.]+/([0-9.]+)/");
   private final String host;
   private final int count;
   private volatile double instantRtt;
   private volatile double avgRtt;
   private volatile boolean finished;

   public PingTest(String host, int count) {
      this.host = host;
      this.count = count;
   }

   public double getInstantRtt() {
      return instantRtt;
   }

   public double getAvgRtt() {
      return avgRtt;
   }

   public boolean isFinished() {
      return finished;
   }

   @Override
   public void run() {
      try {
         Process process = new ProcessBuilder("ping", "-c", String.valueOf(count), host).redirectErrorStream(true).start();
         try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
               Matcher reply = REPLY.matcher(line);
               if (reply.find()) {
                  instantRtt = Double.parseDouble(reply.group(1));
               }
               Matcher summary = SUMMARY.matcher(line);
               if (summary.find()) {
                  avgRtt = Double.parseDouble(summary.group(1));
               }
            }
         }
         process.waitFor();
      } catch (IOException e) {
         e.printStackTrace();
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
      }
      // Set even when ping fails or cannot be started. In that case avgRtt stays 0.
      finished = true;
   }
}
