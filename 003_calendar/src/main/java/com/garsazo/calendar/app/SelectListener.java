package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * defines a select listener.
 */
final class SelectListener implements ActionListener {
	/**
	 * holds the image picker dialog.
	 */
	private ImagePickerDialog dialog;
	
	/**
	 * creates a select listener.
	 * 
	 * @param dialog the image picker dialog.
	 */
	SelectListener(ImagePickerDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * validates the selection and closes the dialog if it is valid.
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.validateSelection();
		if (dialog.selected) {
			dialog.dispose();
		}
	}
}
