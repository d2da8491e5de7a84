/*
 * Brings the database schema and config rows up to date by running SQL statements for every patch
 * version newer than the one stored under the DB_PATCH key. applyPatches reads that stored
 * version, builds a map of version to statements, runs the pending ones in ascending order, then
 * runs the password migration if the stored version is below 420. Last, it saves the highest
 * version reached back under the same key. A failure in either method is caught and printed, and
 * processing stops at that point.
 */
package com.garsazo.calendar.data;

import com.garsazo.calendar.app.AppUtils;
import com.garsazo.calendar.common.DataException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public final class DatabasePatcher {

   /**
    * Maps a three-digit version string to the SQL statements for that version, in the order they
    * must run. applyPatches fills it on every call, and migratePasswordToSid adds the "420" entry.
    */
   private HashMap patchesByVersion = new HashMap();
   /**
    * Highest version known to be applied. It starts at the stored value and rises as each patch
    * finishes, so it is what gets saved at the end.
    */
   private float patchLevel = 0.0f;

   public final void applyPatches() {
      try {

         Connection connection = AppUtils.openConnection();

         LicenseManager manager = new LicenseManager();
         manager.setKeyName("DB_PATCH");
         manager.load(connection);
         String patchKeyValue = manager.getKeyValue();
         // An empty stored value counts as version 0, so a fresh database receives every patch
         // from 160 upward.
         float fPatchVersion = manager.getKeyValue().equalsIgnoreCase("") ? 0.0f : Float.parseFloat(manager.getKeyValue());
         patchLevel = fPatchVersion;

         // 160 Patches
         ArrayList patches = new ArrayList();
         patches.add("CREATE TABLE HOLIDAY(HOL_ID INTEGER NOT NULL PRIMARY KEY,HOL_DATE TIMESTAMP, HOL_NAME VARCHAR DEFAULT '')");
         patches.add("CREATE INDEX HOLIDX ON HOLIDAY(HOL_ID)");
         patchesByVersion.put("160", patches);

         // 211 Patches
         patches = new ArrayList();
         patches.add("UPDATE CONFIG SET CFG_VALUE = '{$default}' WHERE CFG_NAME = 'HEADER_C'");
         patchesByVersion.put("211", patches);

         // 280 Patches
         patches = new ArrayList();
         patches.add("INSERT INTO CONFIG VALUES ('MARGIN_TOP','15')");
         patches.add("INSERT INTO CONFIG VALUES ('MARGIN_BOTTOM','15')");
         patches.add("INSERT INTO CONFIG VALUES ('MARGIN_LEFT','10')");
         patches.add("INSERT INTO CONFIG VALUES ('MARGIN_RIGHT','10')");
         patchesByVersion.put("280", patches);

         // 285 Patches
         patches = new ArrayList();
         patches.add("UPDATE CONFIG SET CFG_VALUE = '12' WHERE CFG_NAME = 'MARGIN_TOP'");
         patches.add("UPDATE CONFIG SET CFG_VALUE = '12' WHERE CFG_NAME = 'MARGIN_BOTTOM'");
         patchesByVersion.put("285", patches);

         // 311 Patches
         patches = new ArrayList();
         patches.add("INSERT INTO CONFIG VALUES ('DEFAULT_FONT_SIZE','12')");
         patchesByVersion.put("311", patches);

         // 320 Patches
         patches = new ArrayList();
         patches.add("CREATE TABLE FONT (FON_ID INTEGER NOT NULL PRIMARY KEY,FON_NAME VARCHAR DEFAULT '',FON_FILE VARCHAR DEFAULT '')");
         patchesByVersion.put("320", patches);

         // 327 Patches
         patches = new ArrayList();
         patches.add("INSERT INTO CONFIG VALUES('SCROLLING_SPEED','24')");
         patchesByVersion.put("327", patches);

         // 351 Patches
         patches = new ArrayList();
         patches.add("INSERT INTO CONFIG VALUES ('LOOK_HEADER_BG_COLOR','FFFFFF')");
         patches.add("INSERT INTO CONFIG VALUES ('LOOK_FOOTER_BG_COLOR','FFFFFF')");
         patchesByVersion.put("351", patches);

         // 400 Patches
         patches = new ArrayList();
         patches.add("INSERT INTO CONFIG VALUES ('LAST_UPDATE_REMINDER_DATE', '')");
         patches.add("INSERT INTO CONFIG VALUES ('DISABLE_UPDATE_REMINDER', 'false')");
         patchesByVersion.put("400", patches);

         ArrayList patchVersions = new ArrayList();
         Iterator iterPatch = patchesByVersion.keySet().iterator();
         while (iterPatch.hasNext()) {
            patchVersions.add(iterPatch.next());
         }

         // The keys are sorted as strings. This gives numeric order only because every key has
         // three digits; a four-digit version would sort before "160".
         Collections.sort(patchVersions);

         iterPatch = patchVersions.iterator();

         while (iterPatch.hasNext()) {
            String patchVersion = (String) iterPatch.next();
            float f = Float.parseFloat(patchVersion);
            // Only versions above the stored one run. For example, a stored "285.0" parses to
            // 285.0, so 311, 320, 327, 351 and 400 run in turn and patchLevel ends at 400.0.
            if (fPatchVersion < f) {
               patches = (ArrayList) patchesByVersion.get(patchVersion);
               System.out.println("Apply patch " + patchVersion);
               Iterator iter = patches.iterator();
               while (iter.hasNext()) {
                  String ddl = (String) iter.next();

                  PreparedStatement ps = connection.prepareStatement(ddl);
                  ps.executeUpdate();
                  ps.close();

                  // Each statement is committed on its own. If a later statement throws, the
                  // earlier ones stay applied, but the key is not saved, so the next run starts
                  // again from the old stored version.
                  connection.commit();
               }
               if (f > patchLevel) {
                  patchLevel = f;
               }
            }
         }

         // This test uses the stored version, not patchLevel, so the migration runs whenever the
         // database was saved below 420, even when earlier patches ran just now. The level only
         // moves to 420 when the migration returns true.
         if (fPatchVersion < 420.0f) {
            System.out.println("420 Improve password securtiy");
            if (migratePasswordToSid() && patchLevel < 420.0f) {
               patchLevel = 420.0f;
            }
         }

         // The float is saved in its string form, for example "420.0", which Float.parseFloat
         // reads back on the next start.
         manager.setKeyValue(patchLevel + "");
         manager.save(connection);
         // Both the old and new values are logged when they differ, so the log shows which upgrade
         // happened.
         if (patchKeyValue.equals(manager.getKeyValue())) {
            System.out.println("DB-P:" + patchKeyValue);
         } else {
            System.out.println("DB-P:" + patchKeyValue + "/" + manager.getKeyValue());
         }

         connection.close();
      } catch (DataException e) {
         e.printStackTrace();//Todo: alert error
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }
   //420 private methods

   private boolean migratePasswordToSid () {
      try {
         PreparedStatement ps = null;
         Connection connection = AppUtils.openConnection();

         String sid = "";
         LicenseManager manager = new LicenseManager();
         manager.setKeyName("PASSWORD");
         manager.load(connection);

         if (manager.getKeyValue().length() > 0) {
            try {
               // If decryption fails, the value is treated as empty, so the delete branch below
               // removes the old rows instead of renaming them.
               sid = AppUtils.decrypt(manager.getKeyValue());
            } catch (Exception e) {
               System.out.println("420 Clear SID");
               sid = "";
            }
         }

         if (sid.length() > 0) {
            // Reuses the same manager under a new key name, so the save writes the re-encoded
            // value under SID2 and leaves the PASSWORD row to be renamed below.
            manager.setKeyName("SID2");
            manager.setKeyValue(AppUtils.encryptHex(sid));
            manager.save(connection);

            ArrayList patches = new ArrayList();
            patches.add("UPDATE CONFIG SET CFG_NAME = 'SID1' WHERE CFG_NAME = 'PASSWORD'");
            patches.add("UPDATE CONFIG SET CFG_NAME = 'SID3' WHERE CFG_NAME = 'QUESTION'");
            patches.add("UPDATE CONFIG SET CFG_NAME = 'SID4' WHERE CFG_NAME = 'ANSWER'");
            patchesByVersion.put("420", patches);

            Iterator iter = patches.iterator();
            while (iter.hasNext()) {
               String ddl = (String) iter.next();
               ps = connection.prepareStatement(ddl);
               ps.executeUpdate();
            }

            if (ps != null) {
               ps.close();
            }

         } else {
            ArrayList patches = new ArrayList();
            patches.add("DELETE FROM CONFIG WHERE CFG_NAME = 'PASSWORD'");
            patches.add("DELETE FROM CONFIG WHERE CFG_NAME = 'QUESTION'");
            patches.add("DELETE FROM CONFIG WHERE CFG_NAME = 'ANSWER'");
            // Registers the statements under "420" for consistency with the other patches. They
            // run directly here, because the version loop in applyPatches has already finished.
            patchesByVersion.put("420", patches);

            Iterator iter = patches.iterator();
            while (iter.hasNext()) {
               String ddl = (String) iter.next();
               ps = connection.prepareStatement(ddl);
               ps.executeUpdate();
            }

            if (ps != null) {
               ps.close();
            }
         }

         connection.close();
         return true;
      } catch (SQLException e) {
         e.printStackTrace();//Todo: alert error
      } catch (DataException e) {
         e.printStackTrace();//Todo: alert error
      }
      return false;
   }

}
