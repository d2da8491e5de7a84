package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportSelectListener implements ActionListener{
	private ExportDialog dialog;

	ExportSelectListener(ExportDialog dialog){
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e){
		// confirmExport sets the confirmed state only when the input is valid
		dialog.confirmExport();
	}
}
