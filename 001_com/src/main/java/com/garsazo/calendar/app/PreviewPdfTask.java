package com.garsazo.calendar.app;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import com.garsazo.calendar.common.IconLoader;

/**
 * Task class encapsulating the generation of a PDF preview.
 *
 * <p>After PDF generation the task attempts to launch an external PDF viewer:
 * <ol>
 *   <li>If a viewer command has been configured in
 *       {@link MainFrame#currentFolder}, it is
 *       invoked via {@link Runtime#exec}.</li>
 *   <li>Otherwise the platform's default handler is used via
 *       {@link java.awt.Desktop#open(java.io.File)}.</li>
 *   <li>If that fails, the user is presented with a
 *       {@link PdfViewerSettingsDialog} when no viewer is configured,
 *       and the open is retried with the configured viewer.</li>
 * </ol>
 *
 * <p>For monthly calendars whose year list has more than one entry, a
 * {@link PrintPageDialog} allows the user to select the page range before
 * generation.
 */
final class PreviewPdfTask implements Runnable {
    /** Reference to the menu action listener that owns this task. */
    private MenuActionListener frame;

    /**
     * Creates a new preview PDF task.
     *
     * @param l the menu action listener that owns the main frame
     */
    PreviewPdfTask(MenuActionListener l) {
        this.frame = l;
    }

    /**
     * Executes the PDF preview generation.
     *
     * <p>Creates a file with a random name in the output folder, exports the
     * calendar to it, and then opens the file in an external viewer.
     */
    public final void run() {
		if (frame.mainFrame.activeFrame.calendar.getType().equalsIgnoreCase(
				"SCL_TYPE_MONTH")) {
			ArrayList<Integer> v = frame.mainFrame.activeFrame.calendar.getYears();

			if (v.size() > 1) {
				PrintPageDialog dlg = new PrintPageDialog(
						frame.mainFrame.activeFrame.parentFrame,
						frame.mainFrame.messages, v);
				dlg.setup("Preview");

				if (!dlg.isConfirmed()) {
					return;
				}

				frame.mainFrame.activeFrame.calendar.setStartIndex(dlg
						.getStartIndex());
				frame.mainFrame.activeFrame.calendar.setEndIndex(dlg
						.getEndIndex());
			} else {
				frame.mainFrame.activeFrame.calendar.setStartIndex(0);
				frame.mainFrame.activeFrame.calendar.setEndIndex(0);
			}
		}

		File file = new File(frame.mainFrame.folder + File.separator
				+ (Math.round((Math.random() * 99999999))) + ".pdf");
		try {
			frame.mainFrame.activeFrame.exportPdf(file.getAbsolutePath());
			if (file.exists()) {
				try {
					if (MainFrame.currentFolder.length() > 0) {
						// one argument each: the quotes of a command line are kept as part of the name outside Windows
						Runtime.getRuntime().exec(new String[] {
								MainFrame.currentFolder, file.getAbsolutePath()});
						return;
					}
				} catch (IOException ioex) {
					ioex.printStackTrace();
				}

				try {
					if (!Desktop.isDesktopSupported()) {
						return;
					}

					Desktop desktop = Desktop.getDesktop();

					desktop.open(file);
				} catch (IOException e) {
					e.printStackTrace();

					try {
						if (MainFrame.currentFolder.length() == 0) {
							PdfViewerSettingsDialog dlg = new PdfViewerSettingsDialog(
									frame.mainFrame, frame.mainFrame.messages);

							dlg.showSettings();
						}

						if (MainFrame.currentFolder.length() > 0) {
							Runtime.getRuntime().exec(new String[] {
									MainFrame.currentFolder, file.getAbsolutePath()});
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		} catch (IOException eex) {
			String[] error = { frame.mainFrame.messages
					.getString("ccFrame.fileCannotWrite") };

			MessageDialog msg = new MessageDialog(frame.mainFrame,
					frame.mainFrame.messages, frame.mainFrame.messages
							.getString("documentFrame.calendar"),
					frame.mainFrame.messages
							.getString("documentFrame.exportFails"), error,
					null, IconLoader.loadIcon("images/info32.png"));

			msg.setVisible(true);

			return;
		}
	}
}
