/*
 * Handles the Save button of OptionsDialog. It writes both window flags under MAX_WINDOWS and
 * MAX_DOC_WINDOWS over one connection and commits them together. When that succeeds, it marks the
 * dialog confirmed and closes it, which ends the modal showDialog call.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import com.garsazo.calendar.config.LicenseRecord;

	final class SaveOptionsListener implements ActionListener {

		private OptionsDialog owner;

		SaveOptionsListener(OptionsDialog owner) {
			this.owner = owner;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			try { // save options
				Connection connection = AppUtil.openCalendarDatabase();
				LicenseRecord lrecord = new LicenseRecord();

				// max.windows
				lrecord.setName("MAX_WINDOWS");
				// Concatenating a boolean gives "true" or "false", which the OptionsDialog
				// constructor reads back with equalsIgnoreCase("true").
				lrecord.setValue(owner.maxWindows + "");
				lrecord.save(connection);

				// max.doc.windows
				lrecord.setName("MAX_DOC_WINDOWS");
				lrecord.setValue(owner.maxDocWindows + "");
				lrecord.save(connection);

				connection.commit();
				connection.close();

				owner.confirmed = true;
				owner.dispose();
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}

			owner.confirmed = true;
		}
	}
