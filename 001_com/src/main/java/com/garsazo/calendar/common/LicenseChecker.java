package com.garsazo.calendar.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import com.garsazo.calendar.data.LicenseManager;

/**
 * Reads the licence file (license.properties in the data folder) and checks the
 * licence against the local list of revoked licences.
 *
 */
public final class LicenseChecker {

    /** Owners and licence ids that were revoked; none are known to this build. */
    private static final String[] REVOKED = {};

    private Properties license = new Properties();

    public final void load() {
        license = new Properties();
        File file = new File(LicenseManager.resolvePath("license.properties"));
        if (!file.exists())
            return;
        try (FileInputStream in = new FileInputStream(file)) {
            license.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final String getSerial() {
        return license.getProperty("LICENSE_ID", "");
    }

    public final String getOwner() {
        return license.getProperty("OWNER", "");
    }

    public final String getCode() {
        return getOwner();
    }

    public final String getVendor() {
        return license.getProperty("VENDOR", "");
    }

    /** True when the owner's licence was revoked. */
    public final boolean isRevoked(String owner) {
        for (int i = 0; i < REVOKED.length; i++)
            if (REVOKED[i].equalsIgnoreCase(owner.trim()))
                return true;
        return false;
    }

    /** True when the licence id or its owner was revoked. */
    public final boolean isTrialExpired(String licenseId, String owner) {
        return isRevoked(licenseId) || isRevoked(owner);
    }
}
