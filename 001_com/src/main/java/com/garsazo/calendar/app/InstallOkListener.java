package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ok button listener
 */
final class InstallOkListener implements ActionListener {
	private InstallFontDialog dialog;

	InstallOkListener(InstallFontDialog installFontDialog) {
		this.dialog = installFontDialog;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		// validateAndSave sets the confirmed flag itself
		dialog.validateAndSave();
	}
}
