/*
 * Decides whether this installation is licensed and carries out registration. isLicenseValid
 * compares the BUILD_ID property from the license file with a key formatted from the machine's MAC
 * address, then with the address saved in preferences, then with the stored hardware fingerprint.
 * register either checks a typed build id offline or sends the license id and owner to a
 * registration service. On success it writes license.properties, build.txt and preference entries,
 * and it leaves a status code in result for getResult. checkExpiration and updateLicenseFile
 * maintain these records after registration.
 */
package com.garsazo.calendar.app;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.BackgroundTask;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.KeyFormatter;
import com.garsazo.calendar.support.LicenseIdEncoder;
import com.garsazo.calendar.support.Messages;

import oshi.SystemInfo;
import oshi.hardware.Baseboard;
import oshi.hardware.HWDiskStore;
import oshi.hardware.HardwareAbstractionLayer;

public final class LicenseChecker
{
  /**
   * Preference key holding the raw MAC address saved during registration; isLicenseValid formats
   * it as a second candidate for BUILD_ID.
   */
  private static String validationPrefKey = "EvsScl Validation";
  /**
   * Package-visible so HardwareIdTask writes the encrypted fingerprint under the same key that
   * isHardwareIdMatching reads.
   */
  static String dbIdPrefKey = "EvsSclDbId";
  /**
   * Status codes stored in result; register compares the registration service's reply against
   * these strings, by exact case-insensitive match except for the expire code, which is matched as
   * a prefix.
   */
  protected static String STATUS_CANCEL = "CANCEL";
  protected static String STATUS_CONNECTION_ERROR = "CONNECTION_ERROR";
  protected static String STATUS_FAKE_REGISTRATION = "FAKE_REGISTRATION";
  protected static String STATUS_DOUBLE_REGISTRATION = "DOUBLE_REGISTRATION";
  protected static String STATUS_EXPIRE_REGISTRATION = "EXPIRE_REGISTRATION";
  private static String STATUS_SUCCESS_REGISTRATION = "SUCCESS_REGISTRATION";
  /**
   * Holds the license id entered when the service answered with the expire status;
   * getPendingLicenseId returns it.
   */
  private String pendingLicenseId;
  /**
   * Starts as the empty string and is set by register.
   */
  private String result;
  private JFrame frame;
  private Messages messages;

  protected LicenseChecker(JFrame paramJFrame, Messages paramMessages)
  {
    result = "";
    frame = paramJFrame;
    messages = paramMessages;
  }

  /**
   * Returns false when there is no BUILD_ID. Otherwise it returns true when BUILD_ID equals,
   * ignoring case, the formatted key of the current MAC address or of the address saved in
   * preferences, or when the stored hardware fingerprint matches.
   */
  protected static boolean isLicenseValid()
  {
    String str1 = AppUtil.getLicenseProperty("BUILD_ID");
    if (str1 == null)
      return false;
    String str2 = "";
    try
    {
      // HKEY holds the encrypted address written at registration; a decrypt failure is printed and
      // leaves str2 as the empty string.
      str2 = AppUtil.decryptByPlatform(AppUtil.getLicenseProperty("HKEY"));
    }
    catch (DatabaseException localDatabaseException1)
    {
      localDatabaseException1.printStackTrace();
    }
    String str3;
    try
    {
      // If the MAC address cannot be read, the decrypted HKEY address is formatted instead, and
      // the fixed fallback address is used when that is null.
      str3 = KeyFormatter.formatKey(BackgroundTask.getMacAddress());
    }
    catch (IOException localIOException)
    {
      if (str2 != null)
        str3 = KeyFormatter.formatKey(str2);
      else
        str3 = KeyFormatter.formatKey("21-43-C4-85-F6-49");
    }
    boolean bool;
    if (str1.equalsIgnoreCase(str3))
    {
      bool = true;
    }
    else
    {
      Preferences localPreferences = Preferences.userRoot();
      String str4 = localPreferences.get(validationPrefKey, "");
      if ((str4 != null) && (str1.equalsIgnoreCase(KeyFormatter.formatKey(str4))))
        bool = true;
      else
        bool = false;
    }
    // Fall back to the hardware id stored by a previous registration
    if (!bool)
    {
      bool = isHardwareIdMatching();
    }
    return bool;
  }

  /**
   * Returns whether this machine counts as registered and sets result to a status. With a BUILD_ID
   * already present, it only compares that value with the current key. Without one, it shows
   * LicenseDialog and registers from the entered values.
   */
  protected final boolean register()
  {
    boolean bool = true;
    String str1 = AppUtil.getLicenseProperty("BUILD_ID");
    String str4 = "";
    try
    {
      if (AppUtil.getLicenseProperty("HKEY") != null)
        str4 = AppUtil.decryptByPlatform(AppUtil.getLicenseProperty("HKEY"));
    }
    catch (DatabaseException localDatabaseException1)
    {
      localDatabaseException1.printStackTrace();
    }
    String str2;
    String str3;
    try
    {
      // str2 keeps the raw address used for the preference and HKEY, while str3 is the formatted
      // key compared with BUILD_ID.
      str2 = BackgroundTask.getMacAddress();
      str3 = KeyFormatter.formatKey(str2);
    }
    catch (IOException localIOException)
    {
      if (str4 != null)
        str3 = KeyFormatter.formatKey(str4);
      else
        str3 = KeyFormatter.formatKey("21-43-C4-85-F6-49");
      str2 = "21-43-C4-85-F6-49";
    }
    // A null or blank key is replaced by the fixed address for both values.
    if ((str3 == null) || (str3.trim().length() == 0))
    {
      str3 = KeyFormatter.formatKey("21-43-C4-85-F6-49");
      str2 = "21-43-C4-85-F6-49";
    }
    Preferences localPreferences = Preferences.userRoot();
    // The raw address is saved before any dialog or network step, so it is stored even when
    // registration is cancelled or fails.
    localPreferences.put(validationPrefKey, str2);
    if (str1 == null)
    {
      HashMap localHashMap = new HashMap();
      LicenseDialog localLicenseDialog = new LicenseDialog(frame, messages);
      localLicenseDialog.initialize();
      // When the dialog reports no registration, result becomes STATUS_CANCEL and false is
      // returned.
      if (localLicenseDialog.isRegistered())
      {
        String str5 = localLicenseDialog.licenseIdField.getText().trim();
        String str6 = localLicenseDialog.ownerField.getText().trim();
        str1 = localLicenseDialog.diskIdField.getText().trim();
        // An entered build id is checked offline, otherwise register online
        if (str1.trim().length() > 0)
        {
          try
          {
            // The typed build id must equal the current key exactly, including case. On a match,
            // the four properties are appended and the fingerprint task starts.
            if (str3.equals(str1))
            {
              AppUtil.appendLine(new File(LicenseRecord.getPath("license.properties")), "LICENSE_ID=" + str5);
              AppUtil.appendLine(new File(LicenseRecord.getPath("license.properties")), "OWNER=" + str6);
              AppUtil.appendLine(new File(LicenseRecord.getPath("license.properties")), "BUILD_ID=" + str1);
              // HKEY stores the raw address encrypted, which isLicenseValid decrypts when the MAC
              // address cannot be read.
              AppUtil.appendLine(new File(LicenseRecord.getPath("license.properties")), "HKEY=" + AppUtil.encryptByPlatform(str2));
              writeBuildInfo(str5);
              startHardwareIdTask();
              result = STATUS_SUCCESS_REGISTRATION;
            }
            else
            {
              bool = false;
              result = STATUS_FAKE_REGISTRATION;
            }
          }
          catch (DatabaseException localDatabaseException2)
          {
            localDatabaseException2.printStackTrace();
          }
        }
        else
        {
          try
          {
            // Encoded values are flagged with V2; if encoding throws, the plain values are sent
            // without the flag.
            localHashMap.put("LICENSE_ID", new LicenseIdEncoder().encode(str5));
            localHashMap.put("OWNER", new LicenseIdEncoder().encode(AppUtils.encodeAmpersand(str6)));
            localHashMap.put("V2", "true");
          }
          catch (Exception localException1)
          {
            localException1.printStackTrace();
            localHashMap.put("LICENSE_ID", str5);
            localHashMap.put("OWNER", AppUtils.encodeAmpersand(str6));
          }
          localHashMap.put("BUILD_ID", str3);
          localHashMap.put("REL_DATE", KeyFormatter.implementationTitle);
          localHashMap.put("OS", System.getProperty("os.name"));
          try
          {
            ProgressDialog localProgressDialog = new ProgressDialog(frame, messages.getString("ccFrame.registration"), messages.getString("ccFrame.connection"), 10000);
            localProgressDialog.showDialog();
            String str7 = "www.vendor.example/calendar/verification.php";
            HashMap localHashMap1 = new HashMap();
            // Reachability check first: any reply other than "1" is thrown, and the catch below
            // turns it into STATUS_CONNECTION_ERROR and returns false.
            String str8 = AppUtil.fetchUrl(str7, localHashMap1, true);
            if (!str8.equalsIgnoreCase("1"))
            {
              throw new Exception("Connection error");
            }
            str7 = "www.vendor.example/calendar/registration.php";
            String str9 = AppUtil.fetchUrl(str7, localHashMap, true);
            // The reply decides the outcome. Success writes the license records; the fake, double
            // and connection codes are copied into result. An expire reply keeps the whole reply
            // text along with the license id, and anything else counts as a connection error.
            if (str9.equalsIgnoreCase(STATUS_SUCCESS_REGISTRATION))
            {
              bool = true;
              AppUtil.appendLine(new File(LicenseRecord.getPath("license.properties")), "LICENSE_ID=" + str5);
              AppUtil.appendLine(new File(LicenseRecord.getPath("license.properties")), "OWNER=" + str6);
              AppUtil.appendLine(new File(LicenseRecord.getPath("license.properties")), "BUILD_ID=" + str3);
              AppUtil.appendLine(new File(LicenseRecord.getPath("license.properties")), "HKEY=" + AppUtil.encryptByPlatform(str2));
              writeBuildInfo(str5);
              // Records today's date under UPDATE_FLAG; checkExpiration parses it as yyyyMMdd and
              // revalidates 60 days later.
              Object localObject2 = AppUtil.openCalendarDatabase();
              LicenseRecord localLicenseRecord1 = new LicenseRecord();
              localLicenseRecord1.setName("UPDATE_FLAG");
              Timestamp localTimestamp = new Timestamp(System.currentTimeMillis());
              String str10 = AppUtils.formatTemplate(localTimestamp, "YMD");
              localLicenseRecord1.setValue(str10);
              localLicenseRecord1.save((Connection)localObject2);
              ((Connection)localObject2).close();
              startHardwareIdTask();
              result = STATUS_SUCCESS_REGISTRATION;
            }
            else if (str9.equalsIgnoreCase(STATUS_FAKE_REGISTRATION))
            {
              bool = false;
              result = STATUS_FAKE_REGISTRATION;
            }
            else if (str9.equalsIgnoreCase(STATUS_DOUBLE_REGISTRATION))
            {
              bool = false;
              result = STATUS_DOUBLE_REGISTRATION;
            }
            else if (str9.equalsIgnoreCase(STATUS_CONNECTION_ERROR))
            {
              bool = false;
              result = STATUS_CONNECTION_ERROR;
            }
            else if (str9.startsWith(STATUS_EXPIRE_REGISTRATION))
            {
              pendingLicenseId = str5;
              bool = false;
              result = str9;
            }
            else
            {
              bool = false;
              result = STATUS_CONNECTION_ERROR;
            }
          }
          catch (Exception localException2)
          {
            // Any exception in the online steps, including file or database errors after a success
            // reply, is reported as a connection error with false.
            result = STATUS_CONNECTION_ERROR;
            return false;
          }
        }
      }
      else
      {
        result = STATUS_CANCEL;
        return false;
      }
    }
    else if (str1.equalsIgnoreCase(str3))
    {
      // An existing BUILD_ID is accepted when it equals the current key ignoring case; no dialog
      // is shown.
      bool = true;
      result = STATUS_SUCCESS_REGISTRATION;
    }
    else
    {
      bool = false;
      result = STATUS_FAKE_REGISTRATION;
    }
    return bool;
  }

  public final String getResult()
  {
    return result;
  }

  /**
   * Opens the order page in the browser with the three arguments as tracking parameters. The UI
   * language picks the site path: "zh" maps to chi, "gb" maps to s_chi, and every other language,
   * English included, maps to eng.
   */
  public static void openOrderPage(String paramString1, String paramString2, String paramString3)
  {
    Messages localMessages = new Messages();
    String str = localMessages.getLanguage();
    if (!str.equalsIgnoreCase("en"))
      if (str.equalsIgnoreCase("zh"))
        str = "chi";
      else if (str.equalsIgnoreCase("gb"))
        str = "s_chi";
      else
        str = "eng";
    else
      str = "eng";
    String localObject = "https://www.vendor.example/" + str + "/order.php?product=SCL&utm_source=" + paramString1 + "&utm_medium=" + paramString2 + "&utm_campaign=" + paramString3;
    AppUtil.openInBrowser(localObject);
  }

  /**
   * Runs only when the flag preference parses as true, meaning the text "true" in any case, and
   * the license file has a non-empty LICENSE_ID and OWNER. It then rebuilds license.properties
   * with a BUILD_ID and HKEY taken from the current MAC address, or from the fixed address if that
   * cannot be read, and saves the address in preferences.
   */
  protected static void updateLicenseFile()
  {
    Preferences localPreferences = Preferences.userRoot();
    Boolean localBoolean = Boolean.valueOf(localPreferences.get("U7867410931369609732", ""));
    if (localBoolean.booleanValue())
    {
      String str1 = AppUtil.getLicenseProperty("LICENSE_ID");
      String str2 = AppUtil.getLicenseProperty("OWNER");
      if ((str1 != null) && (str2 != null) && (str1.length() > 0) && (str2.length() > 0))
      {
        String str3;
        String str4;
        try
        {
          str3 = BackgroundTask.getMacAddress();
          str4 = KeyFormatter.formatKey(str3);
        }
        catch (IOException localIOException)
        {
          str3 = "21-43-C4-85-F6-49";
          str4 = KeyFormatter.formatKey("21-43-C4-85-F6-49");
        }
        localPreferences.put(validationPrefKey, str3);
        try
        {
          File localFile = new File(LicenseRecord.getPath("license.properties"));
          // Deleting first makes the four lines below the whole file, so the old content does not
          // remain.
          localFile.delete();
          AppUtil.appendLineCrlf(localFile, "LICENSE_ID=" + str1);
          AppUtil.appendLineCrlf(localFile, "OWNER=" + str2);
          AppUtil.appendLineCrlf(localFile, "BUILD_ID=" + str4);
          AppUtil.appendLineCrlf(localFile, "HKEY=" + AppUtil.encryptByPlatform(str3));
          System.out.println("Key Update");
        }
        catch (DatabaseException localDatabaseException)
        {
          localDatabaseException.printStackTrace();
        }
      }
    }
  }

  /**
   * Reads the UPDATE_FLAG date and, once 60 days have passed, asks the validation service about
   * LICENSE_ID. A CHARGEBACK reply deletes license.properties and clears
   * MainLauncher.needsRecovery; any other reply empties the flag, so the check is not repeated.
   */
  public static void checkExpiration()
  {
    try
    {
      Connection localConnection = AppUtil.openCalendarDatabase();
      LicenseRecord localLicenseRecord1 = new LicenseRecord();
      localLicenseRecord1.setName("UPDATE_FLAG");
      localLicenseRecord1.load(localConnection);
      String str1 = localLicenseRecord1.getValue();
      // An empty flag means no revalidation is pending, so nothing is fetched. For a flag saved on
      // day D, the request is made once D plus 60 days is before now.
      if (str1.length() > 0)
      {
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(localSimpleDateFormat.parse(str1));
        // Field 5 is Calendar.DATE, so this adds 60 days.
        localCalendar.add(5, 60);
        Calendar localCalendar1 = Calendar.getInstance();
        // Revalidate online once 60 days have passed since registration
        if (localCalendar.before(localCalendar1))
        {
          String str2 = AppUtil.getLicenseProperty("LICENSE_ID");
          HashMap localHashMap = new HashMap();
          localHashMap.put("id", str2);
          String str3 = "www.vendor.example/calendar/validation.php";
          String str4 = AppUtil.fetchUrl(str3, localHashMap, true);
          if (str4.equalsIgnoreCase("CHARGEBACK"))
          {
            File localFile = new File(LicenseRecord.getPath("license.properties"));
            localFile.delete();
            MainLauncher.needsRecovery = false;
          }
          else
          {
            localLicenseRecord1.setValue("");
            localLicenseRecord1.save(localConnection);
          }
        }
      }
      localConnection.close();
    }
    catch (ParseException localParseException)
    {
      localParseException.printStackTrace();
    }
    catch (DatabaseException localDatabaseException)
    {
      localDatabaseException.printStackTrace();
    }
    catch (SQLException localSQLException)
    {
      localSQLException.printStackTrace();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Writes build.txt under the APP_PATH location: the last six digits of the current millisecond
   * time followed by the encoded license id. For example, a time ending in 123456 gives the prefix
   * "123456". Failures are only printed.
   */
  private static void writeBuildInfo(String paramString)
  {
    try
    {
      String str1 = System.currentTimeMillis() + "";
      String str2 = str1.substring(str1.length() - 6);
      String str3 = new LicenseIdEncoder().encode(paramString);
      String str4 = str2 + str3;
      AppUtil.writeTextFile(new File(LicenseRecord.getPath("APP_PATH"), "build.txt"), str4);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public final String getPendingLicenseId()
  {
    return pendingLicenseId;
  }

  /**
   * Collects the fingerprint on its own thread, so register returns without waiting for the
   * hardware query.
   */
  private static void startHardwareIdTask()
  {
    HardwareIdTask localHardwareIdTask = new HardwareIdTask();
    localHardwareIdTask.start();
  }

  /**
   * Rebuilds the delimited baseboard serial and each disk serial of this machine, and returns true
   * if any of them occurs in the decrypted stored fingerprint, so one matching component is
   * enough. Unlike HardwareIdTask, which stores only two disks, it checks every disk. An empty
   * preference gives false, and an exception ends the search while keeping any match already
   * found.
   */
  private static boolean isHardwareIdMatching()
  {
    boolean bool = false;
    Preferences localPreferences = Preferences.userRoot();
    String str1 = localPreferences.get(dbIdPrefKey, "");
    if (str1.length() > 0)
      try
      {
        String str2 = AppUtil.decryptByPlatform(str1);
        SystemInfo localSystemInfo = new SystemInfo();
        HardwareAbstractionLayer localHardwareAbstractionLayer = localSystemInfo.getHardware();
        String str3 = ":_:_:";
        Baseboard localBaseboard = localHardwareAbstractionLayer.getComputerSystem().getBaseboard();
        str3 = str3 + localBaseboard.getSerialNumber() + ":_:_:";
        if (str2.indexOf(str3) >= 0)
          bool = true;
        HWDiskStore[] arrayOfHWDiskStore = localHardwareAbstractionLayer.getDiskStores();
        for (Object localObject3 : arrayOfHWDiskStore)
        {
          HWDiskStore localHWDiskStore = (HWDiskStore)localObject3;
          // Delimiters on both sides keep a serial from matching inside a longer one; for example,
          // ":_:_:12:_:_:" is not found in ":_:_:123:_:_:".
          localObject3 = ":_:_:" + localHWDiskStore.getSerial().trim() + ":_:_:";
          if (str2.indexOf((String)localObject3) >= 0)
            bool = true;
        }
      }
      catch (Exception localException)
      {
      }
    return bool;
  }
}
