/*
 * Holds one configuration key name and value, and builds file-system paths for application
 * resources. The distribute key, whose name differs on Mac, keeps its value in user Preferences
 * under a fixed entry; every other key goes through `ConfigDao`. `load`, `save` and `hasRecord`
 * each branch on that name. `incrementCount` ties these together: it reads the distribute value,
 * decrypts it with `AppUtils`, adds a step and stores it encrypted again while it stays below
 * `TrialManager.trialDays`. The path helpers combine the working directory,
 * `MainLauncher.dataPath` or the Mac bundle's `Contents` folders.
 */
package com.garsazo.calendar.data;

import com.garsazo.calendar.app.AppUtils;
import com.garsazo.calendar.app.MainLauncher;
import com.garsazo.calendar.app.TrialManager;
import com.garsazo.calendar.common.AppInfo;
import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.PlatformUtil;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.prefs.Preferences;

public final class LicenseManager {

	/**
	 * The caller sets the name, `load` sets the value, and `ConfigDao` reads and writes both
	 * through the accessors.
	 */
	private String keyName = "";
	private String keyValue = "";

	
	/**
	 * Names are matched ignoring case, and Mac-only cases are checked first. On other platforms,
	 * or in the `CONSOLE` version, names such as `qsg` fall to the final branch. Results end in a
	 * separator except for `license.properties`. For example, with `dataPath` `/data`, `DB` gives
	 * `/data/DB/`.
	 */
	public static String resolvePath(String paramString) {
		String str = System.getProperty("user.dir");

		if ((PlatformUtil.isMac()) && (paramString.equalsIgnoreCase("logging"))) {
				str = new StringBuilder().append(MainLauncher.dataPath).append(File.separator)
					.append(paramString).append(File.separator).toString();
		} else if ((PlatformUtil.isMac()) && (paramString.equalsIgnoreCase("qsg")) && (!AppInfo.implementationVersion
				.equalsIgnoreCase("CONSOLE"))) {
			str = new StringBuilder().append(getMacResourcesPath()).append(File.separator)
					.append(paramString).append(File.separator).toString();
		} else if ((PlatformUtil.isMac()) && (paramString.equalsIgnoreCase("stockicon")) && (!AppInfo.implementationVersion
				.equalsIgnoreCase("CONSOLE"))) {
			str = new StringBuilder().append(getMacResourcesPath()).append(File.separator)
					.append(paramString).append(File.separator).toString();
		} else if ((PlatformUtil.isMac()) && (paramString.equalsIgnoreCase("hlp")) && (!AppInfo.implementationVersion
				.equalsIgnoreCase("CONSOLE"))) {
			str = new StringBuilder().append(getMacResourcesPath()).append(File.separator)
					.append(paramString).append(File.separator).toString();
		} else if ((PlatformUtil.isMac()) && (paramString.equalsIgnoreCase("xsl")) && (!AppInfo.implementationVersion
				.equalsIgnoreCase("CONSOLE"))) {
			str = new StringBuilder().append(getMacResourcesPath()).append(File.separator)
					.append(paramString).append(File.separator).toString();
		} else if (paramString.equalsIgnoreCase("APP_PATH")) {
			// Returns the working directory with a trailing separator.
			str = new StringBuilder().append(str).append(File.separator).toString();
		} else if (paramString.equalsIgnoreCase("license.properties")) {
			str = new StringBuilder().append(MainLauncher.dataPath).append(File.separator)
					.append(paramString).toString();
		} else if ((paramString.equalsIgnoreCase("db")) || (paramString
				.equalsIgnoreCase("Icon")) || (paramString.equalsIgnoreCase(
						"Folder")) || (paramString.equalsIgnoreCase("log")) || (paramString
						.equalsIgnoreCase("Report")) || (paramString
								.equalsIgnoreCase("resource")) || (paramString
										.equalsIgnoreCase("temp"))) {
			str = new StringBuilder().append(MainLauncher.dataPath).append(File.separator).append(
					paramString).append(File.separator).toString();

		} else {
			// Any unlisted name goes under the working directory. For example, `lang` with
			// `user.dir` `/opt/app` gives `/opt/app/lang/`.
			str = new StringBuilder().append(str).append(File.separator).append(paramString).append(
					File.separator).toString();
		}

		return str;
	}

	/**
	 * On Mac this takes the canonical working directory and passes it to `PlatformUtil.replace`
	 * with `/Contents/Java` and an empty replacement. It stays "" if canonicalization fails, and
	 * is null on other platforms.
	 */
	private static String getBundleBase() {
		String str = "";
		if (PlatformUtil.isMac()) {
			try {
				str = new File(".".toString()).getCanonicalPath();
				str = PlatformUtil.replace(str, "/Contents/Java", "");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			return str;
		}

		return null;
	}

	private static String getMacResourcesPath() {
		return new StringBuilder().append(getBundleBase()).append(File.separator).append(
				"Contents").append(File.separator).append("Resources").toString();
	}

	public static String getBundleRoot() {
		return getBundleBase();
	}

	public static String getJavaDir() {
		return new StringBuilder().append(getBundleBase()).append(File.separator).append(
				"Contents").append(File.separator).append("Java").toString();
	}

	public static String getResourcesDir() {
		return new StringBuilder().append(getBundleBase()).append(File.separator).append(
				"Contents").append(File.separator).append("Resources").toString();
	}

	/**
	 * Returns the new counter, or -1 in three cases: there is no stored record, the total has
	 * reached the limit, or anything throws. For example, stored "3" with step 1 and `trialDays`
	 * 30 saves and returns 4, while 29 plus 1 returns -1 without saving.
	 */
	public static int incrementCount(Connection paramConnection, int paramInt) {
		try {
			String str = LicenseManager.getDistributeKeyName();

			if (LicenseManager.hasRecord(paramConnection,
					str)) {
				LicenseManager localh = new LicenseManager();

				localh.setKeyName(LicenseManager.getDistributeKeyName());
				localh.load(paramConnection);

				// A decrypted value that is not an integer throws `NumberFormatException`, which
				// is caught below and yields -1.
				int i = Integer.parseInt(AppUtils.decrypt(localh.getKeyValue())) + paramInt;

				if (i >= TrialManager.trialDays) {
					return -1;
				}

				localh.setKeyValue(AppUtils.encrypt(String.valueOf(i)));
				localh.save(paramConnection);

				return i;
			}
			return -1;
		} catch (Exception localException) {
			localException.printStackTrace();
		}return -1;
	}

	// The distribute key is kept in the user preferences, all other keys in the config table.
	public final void load(Connection paramConnection)
			    {
        // Resetting first means a missing entry or row leaves "" rather than a stale value.
        this.keyValue = "";
        if (this.keyName.equals(getDistributeKeyName())) {
            String str1 = (Preferences.userRoot()).get("7867410931369609732", "");
            if (str1.length() != 0) {
                this.keyValue = str1;
            }
        } else {
            ConfigDao localdb = new ConfigDao();
            localdb.loadConfig(paramConnection, this);
        }
    }

	public final void save(Connection paramConnection)
			    throws DataException {
        // Preferences are simply overwritten, so no insert/update distinction is needed.
        if (this.keyName.equals(getDistributeKeyName())) {
            (Preferences.userRoot()).put("7867410931369609732", this.keyValue);
        } else {
            // Table rows need `INSERT` when absent and `UPDATE` when present, so existence is
            // checked first.
            if (!hasRecord(paramConnection, this.keyName)) {
                insertRecord(paramConnection);
            } else {
                updateRecord(paramConnection);
            }
        }
    }

	private static boolean hasRecord(Connection paramConnection, String paramString)
			    throws DataException {
        // The distribute key counts as present exactly when its preference entry is non-empty.
        if (paramString.equals(getDistributeKeyName())) {
            String str = (Preferences.userRoot()).get("7867410931369609732", "");
            if (str.length() != 0) {
                return true;
            }

            return false;
        }

        ConfigDao localdb = new ConfigDao();
        int i = localdb.countConfig(paramConnection, paramString);
        if (i != 0) {
            return true;
        }

        return false;
    }

	private void insertRecord(Connection paramConnection)
			    throws DataException {
        ConfigDao localdb = new ConfigDao();

        localdb.insertConfig(paramConnection, this);
    }

	private void updateRecord(Connection paramConnection)
			    throws DataException {
        ConfigDao localdb = new ConfigDao();

        localdb.updateConfig(paramConnection, this);
    }

	public final String getKeyName() {
		return this.keyName;
	}

	public final void setKeyName(String paramString) {
		this.keyName = paramString;
	}

	public final String getKeyValue() {
		return this.keyValue;
	}

	public final void setKeyValue(String paramString) {
		this.keyValue = paramString;
	}

	/**
	 * The two platforms use different names, so a value saved under one name is not found under
	 * the other.
	 */
	public static String getDistributeKeyName() {
		if (PlatformUtil.isMac()) {
			return "CD_DISTRIBUTE_KEY";
		}

		return "CD_DISTRIBUTE_ID";
	}
}
