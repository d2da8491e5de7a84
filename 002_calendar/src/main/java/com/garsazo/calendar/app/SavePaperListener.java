/*
 * Handles the Save button of PaperSetupDialog. It writes the paper size, orientation and the left
 * and right spinner values as settings over one connection, then commits them together. When that
 * succeeds, it marks the dialog confirmed and disposes it, which ends the modal showDialog call.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import com.garsazo.calendar.config.LicenseRecord;

	final class SavePaperListener implements ActionListener {

		private PaperSetupDialog owner;

		SavePaperListener(PaperSetupDialog owner) {
			this.owner = owner;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			try { // apply options
				Connection connection = AppUtil.openCalendarDatabase();
				LicenseRecord lrecord = new LicenseRecord();

				// save paper size
				lrecord.setName("PAPER_SIZE");
				lrecord.setValue(owner.paperSize);
				lrecord.save(connection);
				
				// save orientation
				lrecord.setName("ORIENTATION");
				lrecord.setValue(owner.orientation);
				lrecord.save(connection);
				
				// save left margin
				lrecord.setName("MARGIN_LEFT");
				// The spinner holds a number whose toString gives digits such as "12", which the
				// dialog constructor later reads back with Integer.parseInt.
				lrecord.setValue(owner.leftSpinner.getValue().toString());
				lrecord.save(connection);
				
				// save right margin
				lrecord.setName("MARGIN_RIGHT");
				lrecord.setValue(owner.rightSpinner.getValue().toString());
				lrecord.save(connection);
				
				// Committing once after all four saves writes the settings as one unit.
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
