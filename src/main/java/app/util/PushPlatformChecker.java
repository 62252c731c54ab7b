/*
 * Detects which vendor ROM the device runs by reading system properties through the getprop
 * command. isRomType probes known vendor properties once, caches the found name and version in
 * static fields, and later calls only compare against the cached name; the is* methods are
 * shortcuts for single names.
 */
package app.util;

import util.Logger2;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PushPlatformChecker {

  private static String romName = null;
  private static String romVersion = null;

  /** 判断当前系统 ROM 是否为指定类型 */
  public static boolean isRomType(final String nameRom) { // 华为手机:EMUI,小米:MIUI,OPPO手机:OPPO,VIVO:VIVO,魅族:FLYME

    // After the first call the cached name answers every check without starting more processes.
    if (romName != null) {
      return romName.equals(nameRom);
    }
    // Each probe also stores the property value as romVersion; TextUtils.isEmpty treats both null
    // and empty output as absent. Both the opporom and oplusrom properties count as OPPO.
    if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.miui.ui.version.name"))) {
      romName = "MIUI";
    } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.emui"))) {
      romName = "EMUI";
    } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.opporom"))) {
      romName = "OPPO";
    } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.oplusrom"))) {
      romName = "OPPO";
    } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.vivo.os.version"))) {
      romName = "VIVO";
    } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.smartisan.version"))) {
      romName = "SMARTISAN";
    } else {
      // With no known property, a Build.DISPLAY containing "FLYME" in any case means FLYME;
      // otherwise the upper-cased manufacturer is used, e.g. "samsung" gives "SAMSUNG".
      romVersion = Build.DISPLAY;
      if (romVersion.toUpperCase().contains("FLYME")) {
        romName = "FLYME";
      } else {
        romVersion = "unknown";
        romName = Build.MANUFACTURER.toUpperCase();
      }
    }
    return romName.equals(nameRom);
  }

  /** 获取系统环境参数 */
  public static String getSystemProperty(String propName) {

    String line;

    BufferedReader input = null;

    try {

      // Runs getprop as a separate process and keeps only the first line of its output; on
      // IOException it logs and returns null.
      java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
      input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
      line = input.readLine();
      input.close();
    } catch (IOException ex) {

      Logger2.logError("PhoneNameUtils", "Unable to read prop " + propName, ex);

      return null;

    } finally {
      if (null != input) {
        try {
          input.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return line;
  }

  public static boolean isEmui() {

    return isRomType("EMUI");
  }

  public static boolean isHuaweiDevice() {
    // Same as isEmui: only an EMUI property counts.
    return isEmui();
  }

  public static boolean isMiui() {

    return isRomType("MIUI");
  }

  public static boolean isOppo() {

    return isRomType("OPPO");
  }

  public static boolean isVivo() {

    return isRomType("VIVO");
  }
}
