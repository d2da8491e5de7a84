/*
 * Save handler that stores the pick as an EMAIL_CLIENT record in the calendar database and
 * commits. It then copies the pick to AppState.languageName, so the next dialog starts from it,
 * and closes the dialog.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import com.garsazo.calendar.config.LicenseRecord;

final class SaveEmailClientListener implements ActionListener {
	private EmailClientDialog owner;
	SaveEmailClientListener(EmailClientDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		try {
            Connection conn = AppUtil.openCalendarDatabase();
            LicenseRecord record;
            (record = new LicenseRecord()).setName("EMAIL_CLIENT");
            record.setValue(owner.emailClient);
            record.save(conn);
            conn.commit();
            conn.close();
            AppState.languageName = owner.emailClient;
            owner.saved = true;
            owner.dispose();
        } catch (Exception e) {
            // On any failure the error is only printed and dispose is skipped, so the dialog stays
            // open.
            e.printStackTrace();
        }
		owner.saved = true;
	}
}
