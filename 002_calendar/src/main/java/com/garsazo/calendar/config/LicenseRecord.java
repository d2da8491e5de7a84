/*
 * Holds one configuration name/value pair and works out the application's file-system locations.
 * load, save and exists route by name: the distribution key name goes to the Java user Preferences
 * under a fixed key, and every other name goes to the config table through ConfigDao. save checks
 * existence first to pick insert or update. incrementCounter builds on these to keep an encrypted
 * count, and isPatchApplied opens its own database connection to read the DB_PATCH row. The path
 * helpers branch on whether the platform is a Mac and on KeyFormatter.implementationVersion.
 */
package com.garsazo.calendar.config;

import com.garsazo.calendar.app.MainLauncher;
import com.garsazo.calendar.app.AppUtil;
import com.garsazo.calendar.app.LicenseChecker;
import com.garsazo.calendar.support.KeyFormatter;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.AppUtils;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.prefs.Preferences;

public final class LicenseRecord {

  private String name;
  private String value;

  /**
   * Types are compared ignoring case, and the branches are tried in order. For example, db gives
   * dataPath/db/, while an unlisted type such as images gives user.dir/images/. Only
   * license.properties gets no trailing separator.
   */
  public static String getPath(final String type) {
    String base = System.getProperty("user.dir"); 

    // On a Mac, logging goes under the data path. qsg, stockicon, hlp and xsl go inside the
    // bundle's Contents/Resources unless the version is CONSOLE, in which case they fall through
    // to the final user.dir branch.
    if (AppUtils.isMac() && type.equalsIgnoreCase("logging")) {
      return MainLauncher.dataPath + File.separator + type
          + File.separator;
    } else if (AppUtils.isMac() && type.equalsIgnoreCase("qsg")
        && !KeyFormatter.implementationVersion
            .equalsIgnoreCase("CONSOLE")) {
      return getAppResourcesPath() + File.separator + type + File.separator;
    } else if (AppUtils.isMac() && type.equalsIgnoreCase("stockicon") && !KeyFormatter.implementationVersion
            .equalsIgnoreCase("CONSOLE")) {
      return getAppResourcesPath() + File.separator + type + File.separator;
    } else if (AppUtils.isMac() && type.equalsIgnoreCase("hlp") && !KeyFormatter.implementationVersion
            .equalsIgnoreCase("CONSOLE")) {
    	return getAppResourcesPath() + File.separator + type + File.separator;
    } else if (AppUtils.isMac() && type.equalsIgnoreCase("xsl") && !KeyFormatter.implementationVersion
            .equalsIgnoreCase("CONSOLE")) {
        return getAppResourcesPath() + File.separator + type + File.separator;
    } else if (type.equalsIgnoreCase("APP_PATH")) {
      return base + File.separator;
    } else if (type.equalsIgnoreCase("license.properties")) {
      return MainLauncher.dataPath + File.separator + type;
    } else if (type.equalsIgnoreCase("db") || type.equalsIgnoreCase("Icon")
        || type.equalsIgnoreCase("Folder") || type.equalsIgnoreCase("log")
        || type.equalsIgnoreCase("Report")
        || type.equalsIgnoreCase("resource") || type.equalsIgnoreCase("temp")) {
      return MainLauncher.dataPath + File.separator + type + File.separator;
    } else {
      return base + File.separator + type + File.separator;
    }
  }

  public static String getAppRoot() {
    return resolveAppRoot();
  }

  /**
   * On a Mac, this takes the canonical working directory and passes it to AppUtils.replaceFirst to
   * drop /Contents/Java. If canonicalisation throws, it returns the empty string. On any other
   * platform it returns null.
   */
  private static String resolveAppRoot() {
    String root = "";

    if (AppUtils.isMac()) {
      try {
        root = new File(".").getCanonicalPath();
        root = AppUtils.replaceFirst(root, "/Contents/Java", "");
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      return null;
    }
    return root;
  }

  /**
   * Only the Mac branches of getPath reach this.
   */
  private static String getAppResourcesPath() {
    String resourcePath = resolveAppRoot();
    resourcePath += File.separator + "Contents" + File.separator + "Resources";
    return resourcePath;
  }

  public static String getJavaPath() {
    String javaPath = resolveAppRoot();
    javaPath += File.separator + "Contents" + File.separator + "Java";
    return javaPath;
  }

  public static String getResourcesPath() {
    String resourcePath = resolveAppRoot();
    resourcePath += File.separator + "Contents" + File.separator + "Resources";
    return resourcePath;
  }

  /**
   * Returns -1 when no distribution key is stored yet, when the new count reaches
   * LicenseChecker.TRIAL_DAYS, or on any exception, including failed decryption or parsing.
   * Otherwise it saves the re-encrypted count and returns it. For example, a stored 3 plus an
   * amount of 1 gives 4, which is saved and returned when 4 is below TRIAL_DAYS.
   */
  public static int incrementCounter(final Connection conn, final int amount) {
    try {
      if (!exists(conn, getDistributeKeyName())) {
        return -1;
      }
      LicenseRecord record = new LicenseRecord();
      record.setName(getDistributeKeyName());
      record.load(conn);
      String value = record.getValue();
      String decValue = AppUtil.decryptByPlatform(value);
      int count = Integer.parseInt(decValue);
      count += amount;

      // At or past the limit nothing is saved, so the stored count stays at its last value below
      // TRIAL_DAYS.
      if (count >= LicenseChecker.TRIAL_DAYS) {
        return -1;
      }

      decValue = String.valueOf(count);
      String encValue = AppUtil.encryptByPlatform(decValue);

      record.setValue(encValue);
      record.save(conn);
      return count;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return -1;
  }

  /**
   * Uses empty strings rather than null, so equals on name and startsWith on value work on a fresh
   * record.
   */
  public LicenseRecord() {
    this.name = "";
    this.value = "";
  }

  public final void load(final Connection conn) {
    // Clearing first means that a missing preference or an absent row leaves value empty rather
    // than stale.
    this.value = "";
    // The distribution key lives in the user preferences, everything else in the config table
    if (this.name.equals(getDistributeKeyName())) {
      Preferences pref = Preferences.userRoot();
      // An empty default stands for an absent key, which is why only a non-empty result is copied.
      String key = pref.get("7867410931369609732", "");
      if (key.length() != 0) {
        this.value = key;
      }
    } else {
      ConfigDao dao = new ConfigDao();
      dao.loadSetting(conn, this);
    }
  }

  public final void save(final Connection conn) throws DatabaseException {
    // The preference is written without any check. For table names, exists decides between insert
    // and update, which takes two database calls.
    if (this.name.equals(getDistributeKeyName())) {
      Preferences pref = Preferences.userRoot();
      pref.put("7867410931369609732", this.value);
    } else {
      if (!exists(conn, this.name)) {
        insertRecord(conn);
      } else {
        updateRecord(conn);
      }
    }
  }

  /**
   * Uses the same routing as load: a non-empty preference or a nonzero row count means the name is
   * present.
   */
  private static boolean exists(final Connection conn, final String name)
    throws DatabaseException {
    int c;
    if (name.equals(getDistributeKeyName())) {
      Preferences pref = Preferences.userRoot();
      String key = pref.get("7867410931369609732", "");
      if (key.length() != 0) {
        return true;
      } else {
        return false;
      }
    } else {
      ConfigDao dao = new ConfigDao();

      c = dao.countSetting(conn, name);
      if (c != 0) {
        return true;
      } else {
        return false;
      }
    }
  }

  private void insertRecord(final Connection conn) throws DatabaseException {
    ConfigDao dao = new ConfigDao();
    dao.insertSetting(conn, this);
  }

  private void updateRecord(final Connection conn) throws DatabaseException {
    ConfigDao dao = new ConfigDao();
    dao.updateSetting(conn, this);
  }

  /**
   * Opens and closes its own connection. The patch counts as applied only when the stored DB_PATCH
   * value starts with 9, so an empty value or a database error gives false.
   */
  public static boolean isPatchApplied() {
    try {
      Connection conn = AppUtil.openCalendarDatabase();
      LicenseRecord record = new LicenseRecord();
      record.setName("DB_PATCH");
      record.load(conn);
      conn.close();

      if(!record.getValue().startsWith("9")) {
        return false;
      } else {
        return true;
      }
    } catch(DatabaseException de) {
      return false;
    } catch(SQLException e) {
      return false;
    }
  }

  public final String getName() {
    return this.name;
  }

  public final void setName(final String aName) {
    this.name = aName;
  }

  public final String getValue() {
    return this.value;
  }

  public final void setValue(final String aValue) {
    this.value = aValue;
  }

  /**
   * The name differs by platform, so Mac and other builds store the count under different names.
   */
  public static String getDistributeKeyName() {
    if (AppUtils.isMac()) {
      return "CD_DISTRIBUTE_KEY";
    } else {
      return "CD_DISTRIBUTE_ID";
    }
  }

}
