package com.garsazo.calendar.app;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.garsazo.calendar.printing.AppUtils;
import com.garsazo.calendar.printing.BrowseListener;
import com.garsazo.calendar.printing.IconLoader;

final class ExportPdfTask
implements Runnable {

	// Reference to the enclosing Workspace controller
	private Workspace controller;

	// Constructor of the task
	ExportPdfTask(final Workspace controller) {

		super();

		// Save the reference to the Workspace controller
		this.controller = controller;
	}

	// Run the task
	public final void run() {

		// Perform a check on the number of months, for monthly calendars only
		if (controller.frame.activeDocument.calendar.getType().equalsIgnoreCase(
				"SCL_TYPE_MONTH")) {

			// Retrieve the months
			final ArrayList months = controller.frame.activeDocument.calendar.getMonths();

			// More than one month ?
			if (months.size() > 1) {

				// Create a dialog
				final ExportOptionsDialog exportDialog = new ExportOptionsDialog(
						controller.frame.activeDocument.owner,
						controller.frame.messages,
						months);

				// Show the dialog
				exportDialog.show("Export");

				// Confirmed ?
				if (exportDialog.isConfirmed()) {

					controller.frame.activeDocument.calendar.setFirstMonth(exportDialog.getFirstIndex());
					controller.frame.activeDocument.calendar.setLastMonth(exportDialog.getLastIndex());
				} else {
					return;
				}
			} else {
				controller.frame.activeDocument.calendar.setFirstMonth(0);
				controller.frame.activeDocument.calendar.setLastMonth(0);
			}
		}

		// Show a browser dialog for saving calendar operation
		try {
			final BrowseListener browseListener = new BrowseListener(
					controller.frame,
					controller.frame.messages,
					new ArrayList<String>(List.of("pdf")),
					controller.frame.messages.getString(
							"documentFrame.exportAs") + " " + controller.frame.messages.getString(
									"menu.exportPdf"),
					"",
					(path) -> {

						String finalPath = path.getAbsolutePath();

						// Automatically add the right extension
						if (!finalPath.endsWith(".pdf")) {
							finalPath += ".pdf";
						}

						// Flag indicating that the operation succeeded
						boolean success = true;

						// Export the calendar into PDF
						try {
							controller.frame.activeDocument.exportPdf(finalPath);
						} catch (final IOException i) {
							success = false;
						}

						// Succeeded
						if (success) {

							// The exported file
							final File outputFile = new File(finalPath);

							// Open the file when the operation succeeds
							if (Desktop.isDesktopSupported()) {

								// Create a dialog
								final ConfirmDialog confirmDialog = new ConfirmDialog(controller.frame,
										controller.frame.messages.getString("documentFrame.exported") + "\n" + outputFile.getAbsolutePath(),
										controller.frame.messages.getString("documentFrame.calendar"),
										controller.frame.messages.getString("button.ok"),
										controller.frame.messages.getString("button.openFile"),
										IconLoader.loadIcon("images/ok16.png"),
										IconLoader.loadIcon("images/openFile16.png"),
										IconLoader.loadIcon("images/info32.png"));

								// Show the dialog
								final int answer = confirmDialog.showDialog();

								// Correct answer ?
								if (answer == 1) {
									try {

										// Launch the default application associated to the file
										final Desktop desktop = Desktop.getDesktop();
										desktop.open(outputFile);
									} catch (final IOException i) {
										i.printStackTrace();
									}
								}
							}
						}
						// Failed
						else {

							final String[] message = new String[] {
									controller.frame.messages.getString("ccFrame.fileCannotWrite")};
							AppUtils.showMessage(
									controller.frame,
									controller.frame.messages.getString("documentFrame.calendar"),
									controller.frame.messages.getString("documentFrame.exportFails"), message);
						}

					}, 1);
			browseListener.actionPerformed(new ActionEvent(this, 1001, "command"));
		} catch (final Exception e) {
		}

	}
}
