/*
 * Exports the active calendar document to an iCalendar (.ics) file, first collecting range values
 * through a dialog chosen by the view type. In a month view with more than one selected item, an
 * options dialog sets the view's start and end index, and with fewer both are set to zero. In a
 * week or day view whose first item has type 0, an export dialog supplies a start, an end and a
 * selected index, and cancelling it aborts the export. A BrowseListener is then fired directly,
 * and its callback receives the chosen file and calls exportIcs with the three values. The
 * callback then reports success, with a button to open the file, or reports failure.
 */
package com.garsazo.calendar.app;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.garsazo.calendar.a.CalendarEntry;
import com.garsazo.calendar.printing.AppUtils;
import com.garsazo.calendar.printing.BrowseListener;
import com.garsazo.calendar.printing.IconLoader;

final class ExportIcsTask implements Runnable {
	private Workspace workspace;

	ExportIcsTask(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public final void run() {
		// Starts at 1 so that month views and unmatched views export without a dialog; only the
		// week and day branches clear it, and only a confirmed dialog sets it back.
		byte proceed = 1;
		// i, j and k stay 0 unless a week or day dialog is confirmed; a month view passes its
		// range through the view's start and end index instead.
		int i = 0;
		int j = 0;
		int k = 0;
		ArrayList arrayList;
		if (workspace.frame.activeDocument.view
				.getViewType()
				.equalsIgnoreCase(
						"SCL_TYPE_MONTH")) {
			if ((arrayList = workspace.frame.activeDocument.view
					.getSelectedItems())
					.size() > 1) {
				ExportOptionsDialog exportOptions = new ExportOptionsDialog(
						workspace.frame.activeDocument.owner,
						workspace.frame.messages,
						arrayList);
				exportOptions.show(
						"Export");
				// Cancelling here returns before the view indices are changed.
				if (!exportOptions.isConfirmed()) {
					return;
				}
				workspace.frame.activeDocument.view
						.setStartIndex(
								exportOptions
										.getRangeStart());
				workspace.frame.activeDocument.view
						.setEndIndex(
								exportOptions
										.getRangeEnd());
			} else {
				workspace.frame.activeDocument.view
						.setStartIndex(
								0);
				workspace.frame.activeDocument.view
						.setEndIndex(
								0);
			}

		} else if (workspace.frame.activeDocument.view
				.getViewType()
				.equalsIgnoreCase(
						"SCL_TYPE_WEEK")) {
			// Only a first entry of type 0 opens the dialog; other types fall through and export
			// with all three values at 0.
			if (((CalendarEntry) workspace.frame.activeDocument.view
					.getItems().get(0))
							.getType() == 0) {
				proceed = 0;
				ExportDialog exportDialog = new ExportDialog(
						workspace.frame,
						workspace.frame.messages,
						"SCL_TYPE_WEEK");
				// The flag is true only when the view holds exactly five items, so a seven-item
				// week passes false.
				if (workspace.frame.activeDocument.view
						.getItems()
						.size() == 5) {
					exportDialog
							.setFlag(
									true);
				} else {
					exportDialog
							.setFlag(
									false);
				}
				exportDialog
						.buildForExportType();
				if (exportDialog
						.isConfirmed()) {
					proceed = 1;
					i = exportDialog.getRangeStart();
					j = exportDialog
							.getRangeEnd();
					k = exportDialog
							.getSelectedIndex();
				}
			}
		} else if (workspace.frame.activeDocument.view
				.getViewType()
				.equalsIgnoreCase(
						"SCL_TYPE_DAY")
				&& ((CalendarEntry) workspace.frame.activeDocument.view
						.getItems().get(0))
								.getType() == 0) {
			proceed = 0;
			ExportDialog exportDialog1;
			(exportDialog1 = new ExportDialog(
					workspace.frame,
					workspace.frame.messages,
					"SCL_TYPE_DAY"))
							.buildForExportType();
			if (exportDialog1
					.isConfirmed()) {
				proceed = 1;
				i = exportDialog1.getRangeStart();
				j = exportDialog1
						.getRangeEnd();
				k = exportDialog1
						.getSelectedIndex();
			}
		}
		// Reached with 0 only when a week or day dialog was shown and not confirmed.
		if (proceed == 0) {
			return;
		}
		// Final copies are required because the lambda below can capture only effectively final
		// locals.
		final int fi = i;
		final int fj = j;
		final int fk = k;
		// The listener is fired with a synthetic event whose id 1001 is
		// ActionEvent.ACTION_PERFORMED, so no user click is needed.
		try {

			(new BrowseListener(
					workspace.frame,
					workspace.frame.messages,
					new ArrayList(List.of("ics")),
					(new StringBuilder(String.valueOf(workspace.frame.messages.get("documentFrame.exportAs")))).append(" ").append(workspace.frame.messages.get("menu.exportIcs")).toString(),
					"",
					(Consumer<File>) (file -> {
						String fileName = file.getAbsolutePath();
						// The check is case-sensitive: "plan" becomes "plan.ics", and "plan.ICS"
						// becomes "plan.ICS.ics".
						if (!fileName.endsWith(".ics")) {
							fileName =(new StringBuilder(String.valueOf(fileName))).append(".ics").toString();
						}
						boolean flag = false;
						try {
							workspace.frame.activeDocument
									.exportIcs(
											fileName,
											fi,
											fj,
											fk);
							flag = true;
						} catch (Exception exceptionParam) {
							flag = false;
						}
						if (flag) {
							File file2 = new File(fileName);
								ConfirmDialog confirmDialog1;
								// A choice of 1 opens the file in the platform's default
								// application, and only when Desktop is supported; any other
								// choice just closes the dialog.
								if ((confirmDialog1 = new ConfirmDialog(
										workspace.frame,
										(new StringBuilder(String.valueOf(workspace.frame.messages.get("documentFrame.exported")))).append("\n").append(file2.getAbsolutePath()).toString(),
										workspace.frame.messages.get("documentFrame.calendar"),
										workspace.frame.messages.get("button.ok"),
										workspace.frame.messages.get("button.openFile"),
										IconLoader
												.loadIcon(
														"images/ok16.png"),
										IconLoader
												.loadIcon(
														"images/openFile16.png"),
										IconLoader
												.loadIcon(
														("images/info32.png")))).getChoice() == 1 && Desktop.isDesktopSupported()) {
									try {
										Desktop desktop = Desktop.getDesktop();
										desktop
												.open(file2);
									} catch (IOException ioexception) {
										ioexception.printStackTrace();
									}
								}
						} else {
								String[] strings = { workspace.frame.messages.get("ccFrame.fileCannotWrite") };
								AppUtils.showMessage(
										workspace.frame,
										workspace.frame.messages.get("documentFrame.calendar"),
										workspace.frame.messages.get("documentFrame.exportFails"),
										strings);
						}
					})
					,
					1))
							.actionPerformed(
									new ActionEvent(
											this,
											1001,
											"command"));

		} catch (Exception exception) {
		}
	}

}
