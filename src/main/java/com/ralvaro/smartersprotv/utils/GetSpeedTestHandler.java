package com.ralvaro.smartersprotv.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads this client's position and the list of speed-test servers from the speed-test service.
 * The system property "speedtest.service" replaces the public service's address.
 */
public class GetSpeedTestHandler extends Thread {
   private final String service = System.getProperty("speedtest.service", "https://www.speedtest.net");
   private final HashMap<Integer, String> keyMap = new HashMap<>();
   private final HashMap<Integer, List<String>> valueMap = new HashMap<>();
   private Double latSelf;
   private Double lonSelf;
   private volatile boolean finished;

   /**
    * Index of each server to its upload URL.
    */
   public HashMap<Integer, String> getKeyMap() {
      return keyMap;
   }

   /**
    * Index of each server to [lat, lon, name, country, cc, sponsor, host].
    */
   public HashMap<Integer, List<String>> getValueMap() {
      return valueMap;
   }

   public Double getLatSelf() {
      return latSelf;
   }

   public Double getLonSelf() {
      return lonSelf;
   }

   /**
    * True only once both the position and the server list were read; a failed fetch leaves it
    * false.
    */
   public boolean isFinished() {
      return finished;
   }

   @Override
   public void run() {
      try {
         for (Map<String, String> client : readElements(service + "/speedtest-config.php", "client")) {
            latSelf = Double.valueOf(client.get("lat"));
            lonSelf = Double.valueOf(client.get("lon"));
         }
         int index = 0;
         for (Map<String, String> server : readElements(service + "/speedtest-servers-static.php", "server")) {
            keyMap.put(index, server.get("url"));
            valueMap.put(index, Arrays.asList(server.get("lat"), server.get("lon"), server.get("name"),
                    server.get("country"), server.get("cc"), server.get("sponsor"), server.get("host")));
            index++;
         }
         finished = latSelf != null && lonSelf != null;
      } catch (IOException | XmlPullParserException | RuntimeException e) {
         e.printStackTrace();
      }
   }

   /**
    * Fetches an XML document and returns the attributes of each element with the given tag.
    */
   private static List<Map<String, String>> readElements(String address, String tag) throws IOException, XmlPullParserException {
      HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      try (InputStream in = connection.getInputStream()) {
         XmlPullParser parser = Xml.newPullParser();
         parser.setInput(in, null);
         List<Map<String, String>> elements = new ArrayList<>();
         for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
               Map<String, String> attributes = new HashMap<>();
               for (int i = 0; i < parser.getAttributeCount(); i++) {
                  attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
               }
               elements.add(attributes);
            }
         }
         return elements;
      } finally {
         connection.disconnect();
      }
   }
}
