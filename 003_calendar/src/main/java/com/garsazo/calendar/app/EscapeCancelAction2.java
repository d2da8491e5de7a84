package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * defines an escape cancel action.
 */
final class EscapeCancelAction2 extends AbstractAction {
	/**
	 * holds the image picker dialog.
	 */
	private ImagePickerDialog dialog;
	
	/**
	 * creates an escape cancel action.
	 * 
	 * @param dialog the image picker dialog.
	 */
	EscapeCancelAction2(ImagePickerDialog dialog) {
		super();
		
		this.dialog = dialog;
	}
	
	/**
	 * cancels the image picker dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.selected = false;
		dialog.dispose();
	}
}
