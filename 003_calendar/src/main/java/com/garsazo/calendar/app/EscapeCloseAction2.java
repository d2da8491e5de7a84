package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * defines an escape close action.
 */
final class EscapeCloseAction2 extends AbstractAction {
	/**
	 * holds the holiday import dialog.
	 */
	private HolidayImportDialog dialog;
	
	/**
	 * creates an escape close action.
	 * 
	 * @param dialog the holiday import dialog.
	 */
	EscapeCloseAction2(HolidayImportDialog dialog) {
		super();
		
		this.dialog = dialog;
	}
	
	/**
	 * closes the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.dispose();
		dialog.imported = false;
	}
}
