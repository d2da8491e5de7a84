/*
 * Exports the active calendar document as an HTML page with a companion ".files" folder. For a
 * month view with more than one selected item, run asks ExportOptionsDialog which range to export
 * and stores it as the view's start and end index; with fewer items in a month view both become 0,
 * and other view types keep their indices. A save chooser filtered to "html" then hands the picked
 * file to a callback. The callback transforms the view's XML with an XSL stylesheet chosen by view
 * type, rebuilds the companion folder, writes the page and reports the outcome.
 */
package com.garsazo.calendar.app;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.garsazo.calendar.a.AppFolders;
import com.garsazo.calendar.printing.AppUtils;
import com.garsazo.calendar.printing.BrowseListener;
import com.garsazo.calendar.printing.FileNames;
import com.garsazo.calendar.printing.IconLoader;

/**
 * Keeps only the workspace and reads frame.activeDocument again at run time and inside the
 * callback, so it exports whichever document is active then.
 */
final class ExportHtmlTask implements Runnable {
	private Workspace workspace;

	ExportHtmlTask(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public final void run() {
		ArrayList arrayList;
		// a month calendar with several pages asks which pages to export
		if (workspace.frame.activeDocument.view
				.getViewType()
				.equalsIgnoreCase(
						"SCL_TYPE_MONTH")) {
			// The selected-items list serves both as the size test and as the list shown in the
			// dialog.
			if ((arrayList = workspace.frame.activeDocument.view
					.getSelectedItems())
					.size() > 1) {
				ExportOptionsDialog exportOptions = new ExportOptionsDialog(
						workspace.frame.activeDocument.owner,
						workspace.frame.messages,
						arrayList);
				exportOptions.show(
						"Export");
				// Cancelling returns before any file chooser appears and leaves the view's indices
				// unchanged.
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

		}
		// The chooser gets the frame, the messages, the allowed extensions, a title built as
		// "<exportAs> <exportHtml>", an empty string, the callback and 1. It is fired at once by a
		// synthetic event whose id 1001 is ActionEvent.ACTION_PERFORMED. Any exception thrown
		// while building or firing it is dropped by the empty catch.
		try {

			(new BrowseListener(
					workspace.frame,
					workspace.frame.messages,
					new ArrayList(List.of("html")),
					(new StringBuilder(String.valueOf(workspace.frame.messages.get("documentFrame.exportAs")))).append(" ").append(workspace.frame.messages.get("menu.exportHtml")).toString(),
					"",
					(Consumer<File>) (file -> {
						String fileName = file.getAbsolutePath();
						// The test is case-sensitive: "/cal/june" becomes "/cal/june.html", and
						// "/cal/june.HTML" becomes "/cal/june.HTML.html".
						if (!fileName.endsWith(".html")) {
							fileName =(new StringBuilder(String.valueOf(fileName))).append(".html").toString();
						}
						boolean flag = false;
						try {
							CalendarDocument activeDocument = workspace.frame.activeDocument;
							try {
								// xsl/html/scl.xsl serves month views and any unmatched type; week
								// and day views switch to sclw.xsl and scld.xsl.
								File xslFile = new File(new StringBuilder(String.valueOf(AppFolders.get("xsl")))
										.append(File.separator).append("html").append(File.separator).append("scl.xsl").toString());
								if (activeDocument.view.getViewType().equalsIgnoreCase("SCL_TYPE_WEEK")) {
									xslFile = new File(new StringBuilder(String.valueOf(AppFolders.get("xsl")))
											.append(File.separator).append("html").append(File.separator).append("sclw.xsl").toString());
								} else if (activeDocument.view.getViewType().equalsIgnoreCase("SCL_TYPE_DAY")) {
									xslFile = new File(new StringBuilder(String.valueOf(AppFolders.get("xsl")))
											.append(File.separator).append("html").append(File.separator).append("scld.xsl").toString());
								}
								String html = "";
								// If the stylesheet file is absent, html stays "" and the page is
								// still written, and the export counts as a success.
								if (xslFile.exists()) {
									// buildXml receives false, "HTML" and the target file name,
									// and the string returned by AppUtils.transform becomes the
									// page text.
									html = AppUtils.transform(activeDocument.view.buildXml(false, "HTML", fileName), xslFile, new StringWriter());
								}
								// companion folder "<name>.files" next to the exported page
								File htmlFile = new File(fileName);
								// The extension, with a leading dot, is swapped for ".files" at
								// the end of the path, so "/home/u/june.html" gives
								// "/home/u/june.files".
								String filesDirName = FileNames.replaceEnd(htmlFile.getAbsolutePath(),
										new StringBuilder(".").append(FileNames.getExtension(htmlFile)).toString(), ".files");
								File filesDir = new File(filesDirName);
								// The folder is reset and then filled from temp/<view id>. Listing
								// it afterwards shows whether anything was copied; if the list is
								// empty, the folder is deleted.
								FileTools.resetDirectory(filesDir);
								FileTools.copyDirectory(new File(AppFolders.get("temp"),
										new StringBuilder().append(activeDocument.view.getId()).toString()), filesDir);
								ArrayList copiedFiles = new ArrayList<>();
								FileTools.listFiles(filesDir, copiedFiles);
								if (copiedFiles.size() == 0) {
									filesDir.delete();
								}
								File outputFile = new File(fileName);
								// fileName is absolute, so getParentFile has a value to create.
								outputFile.getParentFile().mkdirs();
								FileTools.writeString(outputFile, html);
							} catch (Exception innerException) {
								// Logged and rethrown so the outer catch maps every failure,
								// whether stylesheet, copy or write, to flag false and the failure
								// message.
								innerException.printStackTrace();
								throw innerException;
							}

							flag = true;
						} catch (Exception exceptionParam) {
							flag = false;
						}
						// On success with Desktop support, the dialog shows the path, and choice 1
						// (the open-file button) opens the page in the system's default handler;
						// an IOException from opening is only printed.
						if (flag) {
							File file2 = new File(fileName);
							if (Desktop.isDesktopSupported()) {
								ConfirmDialog confirmDialog1;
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
														("images/info32.png")))).getChoice() == 1) {
									try {
										Desktop desktop = Desktop.getDesktop();
										desktop
												.open(file2);
									} catch (IOException ioexception) {
										ioexception.printStackTrace();
									}
								}
							}
						} else {
								// The failure dialog shows exportFails with fileCannotWrite as its
								// detail, whatever the actual cause.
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
