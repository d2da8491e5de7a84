/*
 * Decides whether the application counts as activated and, for a trial installation, shows a
 * reminder. checkActivation stores the status it reads from the settings store, and
 * showTrialReminder reads that field, so it must run afterwards or no reminder appears.
 */
package com.garsazo.calendar.app;

import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.calendar.settings.SettingStore;
import com.garsazo.calendar.printing.CalendarException;
import com.garsazo.calendar.printing.Messages;

public final class LicenseChecker2 {
  public static int TRIAL_DAYS = 21;
  // -1 marks a trial installation
  private int licenseStatus = 0;

  protected final boolean checkActivation(int projectId) {

    try {
      // An activated launcher returns at once without opening the database.
      if (MainLauncher.activated) {
        return true;
      }
      Connection connection = AppHelpers.openConnection();
      licenseStatus = SettingStore.reserveCounter(connection, 1);
      connection.commit();
      connection.close();

      // Any status other than -1 counts as licensed.
      if (licenseStatus != -1) {
        return true;
      }
      return false;
    } catch (SQLException e) {
      return false;
    } catch (CalendarException e) {
      return false;
    }
  }

  protected final void showTrialReminder(Messages messages) {

    if (licenseStatus == -1) {
      ConfirmDialog rbox;
      // The text states TRIAL_DAYS - 1, which is 20 with the default of 21.
      rbox = new ConfirmDialog(null, null, (TRIAL_DAYS - 1) + " "
          + messages.getMessage("ccFrame.trialends"),
          messages.getMessage("ccFrame.evaluation"));
      if (rbox.showDialog() == 0) {
        LicenseChecker.recordEvent("trial-dialog");
      }
    }
  }
}
