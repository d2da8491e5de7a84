/*
 * Uses LicenseManager as a key-value setting. Saving PDF_TITLE twice inserts the row and then
 * updates it, and after commit, shutdown and reopening, the later value is read back.
 */
package com.garsazo.calendar.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

import com.garsazo.calendar.TestData;
import com.garsazo.calendar.app.AppUtils;

class SettingsStoreTest {

    @Test
    void aConfigValueIsInsertedThenUpdatedInTheDatabaseFile() throws Exception {
        TestData.freshDataFolder();
        Connection conn = AppUtils.openConnection();
        assertNotNull(conn);
        LicenseManager setting = new LicenseManager();
        setting.setKeyName("PDF_TITLE");
        setting.setKeyValue("My year");
        setting.save(conn);
        setting.setKeyValue("My other year");
        // The second save of the same key must update the existing row rather than add another.
        setting.save(conn);
        conn.commit();
        conn.createStatement().execute("SHUTDOWN");

        conn = AppUtils.openConnection();
        LicenseManager read = new LicenseManager();
        read.setKeyName("PDF_TITLE");
        read.load(conn);
        assertEquals("My other year", read.getKeyValue());
        // The same object is reused, so loading with a new key name replaces the value that was
        // read. DB_PATCH is not written here, so 420.0 comes from the fresh database itself.
        read.setKeyName("DB_PATCH");
        read.load(conn);
        assertEquals("420.0", read.getKeyValue());
        conn.createStatement().execute("SHUTDOWN");
    }
}
