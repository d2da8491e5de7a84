package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.calendar.support.IconLoader;

final class SelectImageListener implements ActionListener {
	/**
	 * Creates SelectImageListener object.
	 * 
	 * @param dialog event dialog
	 */
	SelectImageListener(InsertImageDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Checks user input and selects the file if no error occurs.
	 * 
	 * @param e action event
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// validate file entry
		if (dialog.pathField.getText().trim().length() == 0) { // file required
			String[] messageTexts = { dialog.messages
					.getMessage("fileFrame.fileRequired") };
			MessageDialog messageDialog = new MessageDialog(dialog.owner,
					dialog.messages, dialog.messages
							.getMessage("fileFrame.file"), dialog.messages
							.getMessage("fileFrame.file"), messageTexts, null,
					IconLoader.loadIcon("images/info32.png"));
			messageDialog.setVisible(true);

			dialog.confirmed = false;
		} else { // validation success
			dialog.confirmed = true;

			dialog.selectedPath = dialog.pathField.getText().trim();
		}

		// dispose dialog if confirmed
		if (dialog.confirmed) {
			dialog.dispose();
		}
	}

	private InsertImageDialog dialog;
}
