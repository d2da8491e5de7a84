/*
 * Handles the Save button of LookAndFeelDialog. It opens the calendar database, stores each of the
 * dialog's ten colors as a hex string under a fixed LOOK_ name, copies the colors into the
 * matching AppState fields, then commits, closes the connection and disposes the dialog. Any
 * exception is caught and printed.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.AppUtils;

final class SaveListener implements ActionListener {

    private LookAndFeelDialog dialog;

    SaveListener(LookAndFeelDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        try {
            Connection c = AppUtil.openCalendarDatabase();
            // One record object is reused for all ten colors; each setName and setValue pair
            // replaces the previous pair before the next save, so setting before saving matters.
            LicenseRecord licenseRecord = new LicenseRecord();
            licenseRecord.setName("LOOK_HEADER_COLOR");
            // AppUtils.toHex turns the color into the text that is stored for this name.
            licenseRecord.setValue(AppUtils.toHex(dialog.headerColor));
            licenseRecord.save(c);

            licenseRecord.setName("LOOK_FOOTER_COLOR");
            licenseRecord.setValue(AppUtils.toHex(dialog.footerColor));
            licenseRecord.save(c);

            licenseRecord.setName("LOOK_HEADER_BG_COLOR");
            licenseRecord.setValue(AppUtils.toHex(dialog.headerBgColor));
            licenseRecord.save(c);

            licenseRecord.setName("LOOK_FOOTER_BG_COLOR");
            licenseRecord.setValue(AppUtils.toHex(dialog.footerBgColor));
            licenseRecord.save(c);

            licenseRecord.setName("LOOK_BORDER_COLOR");
            licenseRecord.setValue(AppUtils.toHex(dialog.borderColor));
            licenseRecord.save(c);

            licenseRecord.setName("LOOK_TITLE_BAR_SHADOW_COLOR");
            licenseRecord.setValue(AppUtils.toHex(dialog.titleBarShadowColor));
            licenseRecord.save(c);

            licenseRecord.setName("LOOK_TITLE_BAR_TEXT_COLOR");
            licenseRecord.setValue(AppUtils.toHex(dialog.titleBarTextColor));
            licenseRecord.save(c);

            licenseRecord.setName("LOOK_TEXT_COLOR");
            licenseRecord.setValue(AppUtils.toHex(dialog.textColor));
            licenseRecord.save(c);

            licenseRecord.setName("LOOK_TEXT_HOLIDAY_COLOR");
            licenseRecord.setValue(AppUtils.toHex(dialog.textHolidayColor));
            licenseRecord.save(c);

            licenseRecord.setName("LOOK_TEXT_LAST_MONTH_COLOR");
            licenseRecord.setValue(AppUtils.toHex(dialog.textLastMonthColor));
            licenseRecord.save(c);

            // AppState is updated only after all ten saves succeed; an exception from any save
            // jumps to the catch, which leaves AppState unchanged and the dialog open.
            AppState.textColor = dialog.headerColor;
            AppState.selectionColor = dialog.footerColor;
            AppState.cellBackground = dialog.headerBgColor;
            AppState.cellHighlight = dialog.footerBgColor;
            AppState.gridColor = dialog.borderColor;
            AppState.toolbarColor = dialog.titleBarShadowColor;
            AppState.borderColor = dialog.titleBarTextColor;
            AppState.linkColor = dialog.textColor;
            AppState.alertColor = dialog.textHolidayColor;
            AppState.panelColor = dialog.textLastMonthColor;
            c.commit();
            c.close();
            // The flag is set before dispose, so isSaved() is true once display() returns.
            dialog.saved = true;
            dialog.dispose();
        } catch (Exception exception) {
            // On failure the stack trace is printed and dispose is skipped, so the dialog stays
            // open.
            exception.printStackTrace();
        }
        dialog.saved = true;
    }
}
