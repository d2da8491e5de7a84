package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import com.garsazo.calendar.config.LicenseRecord;

final class SaveLanguageListener implements ActionListener {
	/**
	 * Creates SaveLanguageListener object.
	 * 
	 * @param dialog event dialog
	 */
	SaveLanguageListener(LanguageDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Saves selected language code.
	 * 
	 * @param e action event
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		Connection c = null;

		try {
			// connect to the database
			c = CalendarFileLoader.openCalendarDatabase();

			// update language code
			LicenseRecord language = new LicenseRecord();
			language.setName("LANG");
			language.setValue(dialog.language);
			language.save(c);

			c.commit();

			c.close();

			// set dialog to finish
			dialog.confirmed = true;
			dialog.dispose();
			MainFrame.languageCode = dialog.language;
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		// set dialog to finish
		dialog.confirmed = true;
	}

	private LanguageDialog dialog;
}
