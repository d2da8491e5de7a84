package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * defines the image picker cancel listener.
 */
final class ImagePickerCancelListener implements ActionListener {
	/**
	 * holds the image picker dialog.
	 */
	private ImagePickerDialog dialog;
	
	/**
	 * creates the image picker cancel listener.
	 * 
	 * @param dialog the image picker dialog.
	 */
	ImagePickerCancelListener(ImagePickerDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * cancels the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.selected = false;
		dialog.dispose();
	}
}
