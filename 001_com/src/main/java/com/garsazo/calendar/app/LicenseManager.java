/*
 * Decides whether this installation is licensed and runs the registration flow. License data lives
 * in license.properties as LICENSE_ID, OWNER, BUILD_ID and HKEY lines. User preferences hold the
 * raw hardware id under validationPrefKey and an encrypted serial list under dbIdPrefKey.
 * checkLicense compares BUILD_ID with the encoded hardware id, then with the stored preference,
 * then with the recorded serials. registerLicense either accepts an offline code or posts the
 * entered data to the registration service, sets a status read through getStatus, and on online
 * success stores a date that verifyChargeback uses to recheck the license 60 days later.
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
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

import com.garsazo.calendar.common.HolidayDao;
import com.garsazo.calendar.common.AppInfo;
import com.garsazo.calendar.common.BackgroundTask;
import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.IdEncoder;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PlatformUtil;

import oshi.SystemInfo;
import oshi.hardware.Baseboard;
import oshi.hardware.ComputerSystem;
import oshi.hardware.HWDiskStore;
import oshi.hardware.HardwareAbstractionLayer;

/**
 * Registers and validates the user software license on the Web.
 */
public final class LicenseManager {
  ////////////////////////////////////////////////////////////////////////////
  // Keys
  ////////////////////////////////////////////////////////////////////////////
  private static String validationPrefKey = "EvsScl Validation";
  /**
   * Shared with HardwareIdThread, which writes the encrypted serial list under this key.
   */
  static String dbIdPrefKey = "EvsSclDbId";
  /**
   * Status strings; most are compared, ignoring case, with the registration service reply, and
   * callers read the chosen one through getStatus.
   */
  protected static String cancelStatus = "CANCEL";
  protected static String connectionErrorStatus = "CONNECTION_ERROR";
  protected static String fakeRegistrationStatus = "FAKE_REGISTRATION";
  protected static String doubleRegistrationStatus = "DOUBLE_REGISTRATION";
  protected static String expireRegistrationStatus = "EXPIRE_REGISTRATION";
  private static String successRegistrationStatus = "SUCCESS_REGISTRATION";

  ////////////////////////////////////////////////////////////////////////////
  // Variables
  ////////////////////////////////////////////////////////////////////////////
  private String expiredLicenseId;
  /**
   * Set by registerLicense; empty until a registration attempt sets it.
   */
  private String status = "";
  private JFrame parentFrame;
  private Messages messages;

  protected LicenseManager(JFrame parentFrame, Messages messages) {
    this.parentFrame = parentFrame;
    this.messages = messages;
  }

  /**
   * Runs three checks in order, each only if the earlier ones failed: BUILD_ID against the encoded
   * current hardware id, against the encoded id saved in preferences, and against the serials
   * recorded by HardwareIdThread. Returns false at once when there is no BUILD_ID.
   */
  protected static boolean checkLicense() {
	String buildId = AppUtils.getLicenseProperty("BUILD_ID");
	if (buildId == null) {
	    return false;
	  }
	String hkey = "";
	try {
	    // A failed decrypt is printed and hkey stays empty.
	    hkey = AppUtils.decrypt(AppUtils.getLicenseProperty("HKEY"));
	  }
	catch (DataException ex) {
	    ex.printStackTrace();
	  }
	String hardwareId = "";
	String encodedHardwareId = "";
	try {
	    hardwareId = BackgroundTask.getHardwareId();
	    encodedHardwareId = AppInfo.encode(hardwareId);
	  }
	catch (IOException ex) {
	    // When the hardware id cannot be read, the id decrypted from HKEY stands in for it.
	    if (hkey != null) {
	      encodedHardwareId = AppInfo.encode(hkey);
	    }
	    else {
	      encodedHardwareId = AppInfo.encode("21-43-C4-85-F6-49");
	    }
	  }
	boolean pass = false;
	if (buildId.equalsIgnoreCase(encodedHardwareId)) {
	    pass = true;
	  }
	else {
	    Preferences prefs = Preferences.userRoot();
	    // registerLicense and refreshKey write the raw hardware id here, so a license can still
	    // pass when the current id reads differently.
	    String val = prefs.get(validationPrefKey, "");
	    if (val != null) {
	      if (buildId.equalsIgnoreCase(AppInfo.encode(val))) {
	        pass = true;
	      }
	    }
	  }
	if (!pass) {
	   pass=matchesHardware();
	  }
    return pass;
  }
  /**
   * Returns whether the license is accepted, with status telling why. An existing BUILD_ID is only
   * compared with the current encoded id. Otherwise LicenseDialog is shown: a filled third field
   * must equal the encoded hardware id and is accepted offline, while an empty one sends the
   * license id and owner to the registration service. A cancelled dialog returns false with
   * cancelStatus.
   */
  protected final boolean registerLicense() {
	boolean pass = true;
	String buildId = AppUtils.getLicenseProperty("BUILD_ID");
	String hkey = "";
	try {
	    if (AppUtils.getLicenseProperty("HKEY") != null) {
	      hkey = AppUtils.decrypt(AppUtils.getLicenseProperty("HKEY"));
	    }
	  }
	catch (DataException ex) {
	    ex.printStackTrace();
	  }
	String hardwareId = "";
	String encodedHardwareId = "";
	try {
	    hardwareId = BackgroundTask.getHardwareId();
	    encodedHardwareId = AppInfo.encode(hardwareId);
	  }
	catch (IOException ex) {
	    if (hkey != null) {
	      encodedHardwareId = AppInfo.encode(hkey);
	    }
	    else {
	      encodedHardwareId = AppInfo.encode("21-43-C4-85-F6-49");
	    }
	    hardwareId = "21-43-C4-85-F6-49";
	  }
	// An empty encoded id is replaced with the fixed id so BUILD_ID is not written blank.
	if ( (encodedHardwareId == null) || (encodedHardwareId.trim().length() == 0)) {
	    hardwareId = "21-43-C4-85-F6-49";
	    encodedHardwareId = AppInfo.encode(hardwareId);

	  }
	// The raw hardware id is saved before the dialog, so checkLicense's second test can use it
	// even if registration is cancelled.
	Preferences prefs = Preferences.userRoot();
	prefs.put(validationPrefKey, hardwareId);
	if (buildId == null) {
	    String licenseId;
	    String owner;
	    HashMap<String, String> parameters = new HashMap<String, String> ();
	    LicenseDialog licenseDialog = new LicenseDialog(parentFrame, messages);
	    licenseDialog.buildAndShow();
	    if (!licenseDialog.isAccepted()) {
	      status = cancelStatus;
	      return false;
	    }
	    else {
	      licenseId = licenseDialog.licenseIdField.getText().trim();
	      owner = licenseDialog.ownerField.getText().trim();
	      String version = licenseDialog.diskIdField.getText().trim();
	      // A filled field takes the offline route with no network call.
	      if (version.trim().length() > 0) {
	        try {
	            if (encodedHardwareId.equals(version)) {
	              // Write in properties
	              HolidayDao.appendLine(new File(com.garsazo.calendar.data.LicenseManager.resolvePath("license.properties")),
	                                           "LICENSE_ID=" + licenseId);
	              HolidayDao.appendLine(new File(com.garsazo.calendar.data.LicenseManager.resolvePath("license.properties")), "OWNER=" + owner);
	              HolidayDao.appendLine(new File(com.garsazo.calendar.data.LicenseManager.resolvePath("license.properties")), "BUILD_ID=" + version);
	              HolidayDao.appendLine(new File(com.garsazo.calendar.data.LicenseManager.resolvePath("license.properties")),
	                                           "HKEY=" + AppUtils.encrypt(hardwareId));
	              // Same steps as the online route: four property lines, the build record, then
	              // the serial thread.
	              writeBuildRecord(licenseId);
	              startHardwareIdThread();
	              status = successRegistrationStatus;
	            }
	            else {
	              status = fakeRegistrationStatus;
	              pass = false;
	            }
	          }
	        catch (DataException ex1) {
	            ex1.printStackTrace();
	          }
	      }
	      else {
	        try {
	            // If encoding fails, the plain values are sent and the V2 flag is left out.
	            String encodedLicenseId = new IdEncoder().encode(licenseId);
	            String encodedOwner = new IdEncoder().encode(PlatformUtil.toAscii(owner));
	            parameters.put("LICENSE_ID", encodedLicenseId);
	            parameters.put("OWNER", encodedOwner);
	            parameters.put("V2", "true");
	          }
	        catch (Exception e) {
	            e.printStackTrace();
	            parameters.put("LICENSE_ID", licenseId);
	            parameters.put("OWNER", PlatformUtil.toAscii(owner));
	          }
	        parameters.put("BUILD_ID", encodedHardwareId);
	        parameters.put("REL_DATE", AppInfo.implementationTitle);
	        parameters.put("OS", System.getProperty("os.name"));
	        try {
	            // The dialog is shown before the network calls; 10000 is passed as its last
	            // argument.
	            ProgressDialog verifyDlg = new ProgressDialog(
	                parentFrame, messages.getString("ccFrame.registration"),
	                messages.getString("ccFrame.connection"), 10000
	            );
	            verifyDlg.showDialog();
	            // A reply other than 1 throws, and the catch below turns every failure into
	            // connectionErrorStatus.
	            String text = AppUtils.fetchUrl("www.vendor.example/calendar/verification.php",
	                                                  new HashMap<String, String> (), true);
	            if (text.equalsIgnoreCase("1")) {
	              // Verify registration
	              String s = "www.vendor.example/calendar/registration.php";
	              text = AppUtils.fetchUrl(s, parameters, true);
	              if (text.equalsIgnoreCase(successRegistrationStatus)) {
	                // Write in properties
	                HolidayDao.appendLine(new File(com.garsazo.calendar.data.LicenseManager.resolvePath("license.properties")),
	                                             "LICENSE_ID=" + licenseId);
	                HolidayDao.appendLine(new File(com.garsazo.calendar.data.LicenseManager.resolvePath("license.properties")), "OWNER=" + owner);
	                HolidayDao.appendLine(new File(com.garsazo.calendar.data.LicenseManager.resolvePath("license.properties")),
	                                             "BUILD_ID=" + encodedHardwareId);
	                HolidayDao.appendLine(new File(com.garsazo.calendar.data.LicenseManager.resolvePath("license.properties")),
	                                             "HKEY=" + AppUtils.encrypt(hardwareId));
	                writeBuildRecord(licenseId);
	                // Stores today's date under UPDATE_FLAG; verifyChargeback parses it as
	                // yyyyMMdd and counts its 60 days from it.
	                Connection con = AppUtils.openConnection();
	                com.garsazo.calendar.data.LicenseManager license = new com.garsazo.calendar.data.LicenseManager();
	                license.setKeyName("UPDATE_FLAG");
	                license.setKeyValue(PlatformUtil.formatTimestamp(new Timestamp(System.currentTimeMillis()), "YMD"));
	                license.save(con);
	                con.close();
	                startHardwareIdThread();

	                status = successRegistrationStatus;
	              }
	              else {
	                if (text.equalsIgnoreCase(fakeRegistrationStatus)) {
	                  status = fakeRegistrationStatus;
	                  pass = false;
	                }
	                else if (text.equalsIgnoreCase(doubleRegistrationStatus)) {
	                  status = doubleRegistrationStatus;
	                  pass = false;
	                }
	                else if (text.equalsIgnoreCase(connectionErrorStatus)) {
	                  status = connectionErrorStatus;
	                  pass = false;
	                }
	                else if (text.startsWith(expireRegistrationStatus)) {
	                  this.expiredLicenseId = licenseId;
	                  status = text;
	                  pass = false;
	                }
	                else {
	                  status = connectionErrorStatus;
	                  pass = false;
	                }
	              }
	            }
	            else {
	              throw new Exception("Connection error");
	            }
	          }
	        catch (Exception ex2) {
	            status = LicenseManager.connectionErrorStatus;
	            return false;
	          }
	      }
	    }
	  }
	else {
	    // An existing BUILD_ID is compared locally only, with no dialog or network call.
	    if (buildId.equalsIgnoreCase(encodedHardwareId)) {
	      pass = true;
	      status = successRegistrationStatus;
	    }
	    else {
	      status = fakeRegistrationStatus;
	      pass = false;
	    }
	  }
    return pass;
  }

  public final String getStatus() {
    return status;
  }

  /**
   * Builds the order page address with tracking parameters and opens it. zh maps to chi and gb to
   * s_chi; en and every other language use eng. The parameters are appended as given, without URL
   * encoding.
   */
  public static void openOrderPage(String traceId, String medium, String campaign) {
    Messages messages = new Messages();
    String language = messages.getLanguage();
    String lang = "eng";
    if (!language.equalsIgnoreCase("en")) {
      if (language.equalsIgnoreCase("zh")) {
        lang = "chi";
      }
      else if (language.equalsIgnoreCase("gb")) {
        lang = "s_chi";
      }
    }
    String url = "https://www.vendor.example/" + lang + "/order.php?product=SCL"
                 + "&utm_source=" + traceId + "&utm_medium=" + medium + "&utm_campaign=" + campaign;
    AppUtils.openUri(url);
  }

  /**
   * Rewrites license.properties for the current hardware, but only when the preference flag parses
   * as true and both LICENSE_ID and OWNER are non-empty.
   */
  protected static void refreshKey() {
    Preferences prefs = Preferences.userRoot();
    if (Boolean.valueOf(prefs.get("U7867410931369609732", ""))) {
      String licenseId = AppUtils.getLicenseProperty("LICENSE_ID");
      String owner = AppUtils.getLicenseProperty("OWNER");
      if (licenseId != null && owner != null && licenseId.length() > 0 && owner.length() > 0) {
        String hardwareId = "";
        String encodedHardwareId = "";
        try {
            hardwareId = BackgroundTask.getHardwareId();
            encodedHardwareId = AppInfo.encode(hardwareId);
          }
        catch (IOException ex) {
            // Here, unlike in checkLicense, an unreadable hardware id always uses the fixed id.
            hardwareId = "21-43-C4-85-F6-49";
            encodedHardwareId = AppInfo.encode(hardwareId);
          }
        prefs.put(validationPrefKey, hardwareId);
        try {
            // The file is deleted and rebuilt with these four lines, so any other properties it
            // held are lost.
            File file = new File(com.garsazo.calendar.data.LicenseManager.resolvePath("license.properties"));
            file.delete();
            HolidayDao.appendLineWindows(file, "LICENSE_ID=" + licenseId);
            HolidayDao.appendLineWindows(file, "OWNER=" + owner);
            HolidayDao.appendLineWindows(file, "BUILD_ID=" + encodedHardwareId);
            HolidayDao.appendLineWindows(file, "HKEY=" +  AppUtils.encrypt(hardwareId));
            System.out.println("Key Update");
          }
        catch (DataException ex1) {
            ex1.printStackTrace();
          }
      }
    }
  }

  /**
   * Reads the UPDATE_FLAG date from the database and, once more than 60 days have passed, asks the
   * validation service about LICENSE_ID. A flag written 61 days ago triggers the call, while one
   * written 59 days ago does not. A CHARGEBACK reply deletes license.properties and clears
   * MainLauncher.licensed. Any other reply blanks the flag, so no further check runs until it is
   * set again. Errors are printed.
   */
  public static void verifyChargeback() {
    try {
        Connection con = AppUtils.openConnection();
        com.garsazo.calendar.data.LicenseManager license;
        license = new com.garsazo.calendar.data.LicenseManager();
        license.setKeyName("UPDATE_FLAG");
        license.load(con);
        String validationCode = license.getKeyValue();

        // An empty flag means no check is pending.
        if (validationCode.length() > 0) {
          SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
          Calendar date = Calendar.getInstance();
          date.setTime(DATE_FORMAT.parse(validationCode));
          date.add(Calendar.DATE, 60);
          Calendar today = Calendar.getInstance();
          if (date.before(today)) {

            // Check the license on the Web
            String text;
            HashMap<String, String> parameters = new HashMap<String, String> ();
            String licenseId = AppUtils.getLicenseProperty("LICENSE_ID");
            parameters.put("id", licenseId);
            String s = "www.vendor.example/calendar/validation.php";
            text = AppUtils.fetchUrl(s, parameters, true);
            if (text.equalsIgnoreCase("CHARGEBACK")) {
              File file = new File(com.garsazo.calendar.data.LicenseManager.resolvePath("license.properties"));
              file.delete();
              MainLauncher.licensed = false;
            }
            else {
              license.setKeyValue("");
              license.save(con);
            }
          }
        }
        con.close();
      }
    catch (ParseException ex) {
        ex.printStackTrace();
      }
    catch (DataException ex1) {
        ex1.printStackTrace();
      }
    catch (SQLException ex2) {
        ex2.printStackTrace();
      }
    catch (Exception ex3) {
        ex3.printStackTrace();
      }

  }

  /**
   * Writes build.txt in the APP_PATH folder: the last six digits of the current millisecond clock
   * followed by the encoded license id, so the prefix changes with each write. Failures are
   * printed and ignored.
   */
  private static void writeBuildRecord(String licenseId) {
    try {
        String milisec = String.valueOf(System.currentTimeMillis());
        String random = milisec.substring(milisec.length() - 6);
        String encode = new IdEncoder().encode(licenseId);
        File buildFile = new File(com.garsazo.calendar.data.LicenseManager.resolvePath("APP_PATH"), "build.txt");
        encode = random + encode;
        HolidayDao.writeText(buildFile, encode);
      }
    catch (IOException ex) {
        ex.printStackTrace();
      }
    catch (Exception ex) {
        ex.printStackTrace();
      }

  }

  public final String getExpiredLicenseId() {
    return expiredLicenseId;
  }
  private static void startHardwareIdThread() {

      HardwareIdThread hardwareIdThread = new HardwareIdThread();
      hardwareIdThread.start();
  }
  /**
   * True when the current board or disk serial appears among those recorded by HardwareIdThread.
   * Each current serial is wrapped in the delimiter before the substring search, so a recorded
   * :_:_:XD1:_:_: does not match a disk D1. An empty preference, a failed decrypt or any hardware
   * error gives false.
   */
  private static boolean matchesHardware() {
        boolean found = false;
        Preferences prefs = Preferences.userRoot();
        String appDbId = prefs.get(dbIdPrefKey, "");
        if(appDbId.length() > 0){
            try {
                appDbId  = AppUtils.decrypt(appDbId);
                SystemInfo si = new SystemInfo();
                HardwareAbstractionLayer hal = si.getHardware();
                ComputerSystem computerSystem = hal.getComputerSystem();
                Baseboard baseboard = computerSystem.getBaseboard();
                String baseBoardId = baseboard.getSerialNumber();
                String currHardwareId = ":_:_:" + baseBoardId + ":_:_:";
                if(appDbId.indexOf(currHardwareId) >= 0){
                    found = true;
                }
                List<HWDiskStore> diskStores = hal.getDiskStores();
                for(HWDiskStore ds: diskStores){
                    currHardwareId = ":_:_:" + ds.getSerial().trim() + ":_:_:";
                    if(appDbId.indexOf(currHardwareId) >= 0){
                        found = true;
                    }

                }
            }catch(Throwable ex){

            }
        }
        return found;
    }
}
