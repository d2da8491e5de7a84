/*
 * Checks a usage counter in the calendar database and, when the counter reports -1, offers a trial
 * reminder. verifyLicense must run first, because it stores the counter result that
 * showTrialReminder reads.
 */
package com.garsazo.calendar.app;

import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.Messages;

public final class LicenseChecker {

	public static int TRIAL_DAYS = 21;
	
	private int remoteResult = 0;
	
	protected final boolean verifyLicense(final int incrementValue) {
		boolean result = false;
		try {
			Connection dc = null;

			// When recovery is needed, the database is not opened and the check passes.
			if (!MainLauncher.needsRecovery) {
				dc = CalendarFileLoader.openCalendarDatabase();
				this.remoteResult = LicenseRecord.incrementCounter(dc,
                        1);
				dc.commit();
				dc.close();

				// A result of -1 fails the check, and any other value passes; SQL and database
				// errors fail it too.
				if (this.remoteResult != -1) {
					result = true;
				} else {
					result = false;
				}
			} else {
				result = true;
			}
		} catch (SQLException sqe) {
			result = false;
		} catch (DatabaseException dbe) {
			result = false;
		}
		return result;
	}
	
	protected final void showTrialReminder(final Messages messages) {
        if (this.remoteResult == -1) {
        	ConfirmDialog cd = null;
        	// The message starts with TRIAL_DAYS - 1, which is 20 with the default of 21.
        	cd = new ConfirmDialog(null, null, (TRIAL_DAYS - 1) + " "
        			+ messages.getString("ccFrame.trialends"), messages
        			.getString("ccFrame.evaluation"));
        	// Only a return value of 0 opens the order page.
        	if (cd.showDialog() == 0) {
        		LicenseManager.openOrderPage("software", "trial-dialog",
        				"inhouse");
        	}
        }
	}
}
