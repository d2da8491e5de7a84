/*
 * Runs when the font dialog's install button is pressed: it shows a modal InstallFontDialog and,
 * if the user confirmed, registers the chosen font. The font file is copied into the resource
 * directory under a name from PlatformUtil.createFileName. A Font2 record is then saved through
 * FontDao on one connection. The new font is appended to the dialog's font list and combo box
 * before the commit. SQL, data and I/O failures are only printed.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JComboBox;

import com.garsazo.calendar.data.Font2;
import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.FontDao;
import com.garsazo.calendar.common.HolidayDao;
import com.garsazo.calendar.common.PlatformUtil;

/**
 * Font install button listener
 */
final class FontInstallListener implements ActionListener {
	private FontDialog settings;
	private final JComboBox combo;

	FontInstallListener(FontDialog fontDialog, JComboBox combo) {
		this.settings = fontDialog;
		this.combo = combo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		InstallFontDialog installFontsDialog = new InstallFontDialog(settings, settings.frame, settings.messages);
		// layoutAndShow blocks because the dialog is modal, so isConfirmed is read only after the
		// dialog closes.
		installFontsDialog.layoutAndShow();
		if (installFontsDialog.isConfirmed()) {
			Connection conn;
			try {
				conn = AppUtils.openConnection();
				Font2 newFont = new Font2();
				newFont.setId(AppUtils.queryLong(conn, "FONT"));
				newFont.setName(installFontsDialog.getFontName());
				newFont.setFileName(PlatformUtil.createFileName(new File(installFontsDialog.getFontFile()).getName()));

				// The copy runs before the record is saved, so an IOException here skips the save,
				// the list and combo update, and the commit.
				HolidayDao.copyFile(new File(installFontsDialog.getFontFile()), new File(LicenseManager.resolvePath("resource"), newFont.getFileName()));

				FontDao fontDao = new FontDao();
				fontDao.saveFont(conn, newFont);

				settings.fonts.add(newFont);
				combo.addItem(newFont.getName());
				// Selects the item just added: with three fonts listed, addItem makes the count
				// four and index 3 is selected.
				combo.setSelectedIndex(combo.getItemCount() - 1);

				conn.commit();
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DataException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
