/*
 * Produces a device identifier and keeps copies on disk so the same value is found again.
 * getDeviceId first checks a cached preference. It then reads a .DEVICES file from internal
 * storage and, if that is empty, from each external location in storageLocations. If no file holds
 * a value, it builds one from the telephony device ID and the MAC address, or from a random UUID
 * when both are empty. The value is hashed with MD5 to 32 lowercase hex characters and written to
 * every external location and the internal one.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import app.util.common.store.helper.FileHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public class DeviceIdUtil {
  /**
   * Env codes tried in order for external files; 3 is the external storage root, and 0 falls to
   * the default branch of getDeviceIdFile.
   */
  public static int[] storageLocations = {3, 0};
  public static final boolean isEmpty(String str) {
    return str == null || str.isEmpty();
  }
  
  /**
   * Returns the whole file content as one string, or null when the file can't be opened or read,
   * for example when it doesn't exist yet. Nothing is trimmed, so stray whitespace becomes part of
   * the ID.
   */
  public static String readDeviceIdFile(Context context, boolean external, int env) {
    /** read uuid **/
    File deviceIdFile = getDeviceIdFile(context, external, env);
    StringBuffer result = new StringBuffer();
    try (FileInputStream fIn = new FileInputStream(deviceIdFile)) {
      InputStreamReader isr = new InputStreamReader(fIn, "UTF-8");
      BufferedReader br = new BufferedReader(isr);
      int read;
      while ((read = br.read()) > -1) {
        result.append((char) read);
      }
      br.close();
      String uuid = result.toString();
      return uuid;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }
  
  public static final String getDeviceId(Application application) {
    // A cached value is returned as is, even when empty, because only null falls through.
    final String cachedDeviceId = FileHelper.getString("default", "SP_DEVICES_ID", null);
    if (cachedDeviceId != null) return cachedDeviceId;
    
    /** read uuid **/
    String result = readDeviceIdFile(application, false, 0);
    if (isEmpty(result)) {
      // External files are tried only when the internal file gives null or empty; the first
      // non-empty one wins.
      for (int env : storageLocations) {
        result = readDeviceIdFile(application, true, env);
        if (!isEmpty(result)) break;
      }
    }
    
    /** use imei **/
    StringBuffer buffer = new StringBuffer();
    // An ID found in any file ends the method here, without writing it to the other locations.
    if (result == null || "".equals(result)) {
      try {
        TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        // This call needs a telephony permission; a SecurityException, or a null manager, is
        // caught and leaves the buffer unchanged.
        String deviceId = tm.getDeviceId();
        if (deviceId != null) buffer.append(deviceId);
      } catch (Exception e) {
        e.printStackTrace();
      }
      
      try {
        String mac = getMacAddress();
        mac = mac.replace(":", "");
        buffer.append(mac);
      } catch (Exception e) {
        e.printStackTrace();
      }
      
      // With neither source a random UUID is used, which differs on every call unless the saved
      // files are found next time.
      if (buffer.length() <= 0) {
        buffer.append(UUID.randomUUID().toString().replace("-", ""));
      }
      
      String devId = buffer.toString();
      // If MD5 is unavailable, result stays "" and that empty string is still saved and returned.
      result = "";
      try {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] bytes = messageDigest.digest(devId.getBytes());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
          // Java bytes are signed, so -1 becomes 255. Values below 16 get a leading zero, for
          // example 10 gives "0a", so each byte is always two hex digits.
          int num = bytes[i];
          if (num < 0) {
            num += 256;
          }
          if (num < 16) {
            sb.append("0");
          }
          sb.append(Integer.toHexString(num));
        }
        result = sb.toString().toLowerCase();
      } catch (Exception e) {
        e.printStackTrace();
      }
      
      /** save device id to storage **/
      if (buffer.length() > 0) {
        for (int env : storageLocations) {
          saveDeviceId(result, application, true, env);
        }
        saveDeviceId(result, application, false, 0);
      }
    }
    
    return result;
  }
  
  public static String getMacAddress() {
    StringBuffer stringBuffer = new StringBuffer();
    try {
      // eth1 is tried first and wlan0 second; with neither, the empty string adds nothing to the
      // ID.
      NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
      if (networkInterface == null) {
        networkInterface = NetworkInterface.getByName("wlan0");
      }
      if (networkInterface == null) {
        return "";
      } else {
        // Only SocketException is caught here. A null address throws and is caught by
        // getDeviceId.
        byte[] addrByte = networkInterface.getHardwareAddress();
        
        for (byte b : addrByte) {
          // Each byte becomes two uppercase hex digits and a colon, as in "AA:BB:". The last colon
          // is removed below, and getDeviceId strips the rest.
          stringBuffer.append(String.format("%02X:", b));
        }
        
        if (stringBuffer.length() > 0) {
          stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        
        return stringBuffer.toString();
      }
    } catch (SocketException e) {
      e.printStackTrace();
    }
    return "";
    
  }
  
  /**
   * Skips the write when the file already holds the same ID, compared ignoring case; otherwise the
   * file content is replaced. Write failures are logged and ignored.
   */
  public static void saveDeviceId(String uuid, Context context, boolean external, int env) {
    File deviceIdFile = getDeviceIdFile(context, external, env);
    String result = readDeviceIdFile(context, external, env);
    if (result != null) {
      if (result.equalsIgnoreCase(uuid)) {
        return;
      }
    }
    try (FileOutputStream fout = new FileOutputStream(deviceIdFile)) {
      OutputStreamWriter writer = new OutputStreamWriter(fout, StandardCharsets.UTF_8);
      writer.write(uuid);
      writer.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Env 1 and 2 use the public Downloads and Music directories, and env 3 the external root, each
   * with "array/system/devices". Any other env uses a different subpath under the root. Internal
   * storage ignores env. The result of mkdirs is not checked, so a missing directory shows up
   * later as an IOException in the read or write.
   */
  public static File getDeviceIdFile(Context context, boolean external, int env) {
    File deviceIdFile;
    if (external) {
      File dir;
      if (env == 1) {
        dir = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "array/system/devices");
      } else if (env == 2) {
        dir = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
            "array/system/devices");
      } else if (env == 3) {
        dir = new File(Environment.getExternalStorageDirectory(), "array/system/devices");
      } else {
        dir = new File(Environment.getExternalStorageDirectory(), "aray/cache/devices");
      }
      
      if (!dir.exists()) {
        dir.mkdirs();
      }
      deviceIdFile = new File(dir, ".DEVICES");
    } else {
      File dir = new File(context.getFilesDir(), "aray/cache/devices");
      if (!dir.exists()) {
        dir.mkdirs();
      }
      deviceIdFile = new File(dir, ".DEVICES");
    }
    return deviceIdFile;
  }
}
