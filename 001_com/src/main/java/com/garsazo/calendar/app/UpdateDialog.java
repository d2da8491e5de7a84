/*
 * Builds a modal dialog that shows release notes as HTML in a label. The constructor reads a
 * release history file from the temp folder, downloading it first if it is absent, and parses it
 * into ReleaseNote entries. A release number stored in user preferences decides which entries'
 * changes are listed. The dialog is packed and centered over its owner but not made visible, so
 * the caller must show it.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.io.FileUtils;

import com.garsazo.calendar.common.AppInfo;
import com.garsazo.calendar.common.HolidayDao;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.common.ReleaseNote;
import com.garsazo.calendar.data.LicenseManager;

/**
 * <p>
 * This class loads update info page.
 * </p>
 */
public final class UpdateDialog extends JDialog {
		/**
		 * Gives the title, the current-version prefix and the language used to pick the remote
		 * history file.
		 */
		private Messages localizer;

		/**
		 * Creates a modal, non-resizable dialog listing the release changes.
		 */
		public UpdateDialog(JFrame owner, Messages localizer) {
				super(owner, "", true);
				this.localizer = localizer;
				setTitle(localizer.getString("updateFrame.update"));

				JPanel contentpane = new JPanel();
				contentpane.setBackground(Color.WHITE);
				contentpane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
				contentpane.setLayout(new BoxLayout(contentpane, BoxLayout.PAGE_AXIS));

				// These stay empty unless history is parsed. An empty version falls back to the
				// build version below, and releaseDate is filled only when no release number is
				// stored.
				String verRowItems = "";
				String version = "";
				String releaseDate = "";
				Preferences prefs = Preferences.userRoot();
				// An empty string, the default when the preference is absent, selects the branch
				// that lists only the newest entry.
				String releaseNo = prefs.get("U7867410931369609732Rel", "");
				try {
						// Read release history and add the text to the dialog
						File rHistoryFile = null;
						String historyFilename="calendar-history.xml";
						rHistoryFile = new File(LicenseManager.resolvePath("temp"), historyFilename);
						// The download is tried only when the file is missing, so an existing copy
						// is reused unchanged. A failed download is printed and reading goes
						// ahead; an IOException from readText then lands in the outer catch.
						if (!rHistoryFile.exists()) {
								try {
										String lang = "eng";
										// "zh" maps to "chi", "gb" to "s_chi", and any other
										// language to "eng", which picks the folder of the remote
										// file.
										if (localizer.getLanguage().equalsIgnoreCase("zh")) {
												lang = "chi";
										} else if (localizer.getLanguage().equalsIgnoreCase("gb")) {
												lang = "s_chi";
										}
										String url = "https://www.vendor.example/" + lang + "/" + historyFilename;
										URL urlToFetch = new URL(url);
										FileUtils.copyURLToFile(urlToFetch, rHistoryFile);
								} catch (IOException exp) {
										exp.printStackTrace();
								}
						}
						String input = HolidayDao.readText(rHistoryFile);
						ArrayList arrayElements = ReleaseNote.parseHistory(input);
						// Entry 0 is treated as the current release in both branches.
						if (arrayElements.size() > 0) {
								if (releaseNo.length() == 0) {
										ReleaseNote obj = (ReleaseNote) arrayElements.get(0);
										version = localizer.getString("updateFrame.currentVersion") + " " + obj.getVersion();
										releaseDate = obj.getReleaseDate();
										Iterator iter;
										for (iter = obj.getChanges().iterator(); iter.hasNext(); )
												verRowItems += "<li>" + ((String) iter.next()) + "</li><br/>";
								} else {
										// The loop walks entries from index 0 and stops at the
										// first one with an empty release date, or whose date,
										// read as an integer with dashes removed, is below the
										// stored number. For example, "12-34" becomes 1234 and
										// stops the loop when the stored value is 1235.
										// Non-numeric text throws NumberFormatException, which the
										// IOException catch does not handle.
										for (int i = 0; i < arrayElements.size(); i++) {
												ReleaseNote obj = (ReleaseNote) arrayElements.get(i);
												if (i == 0) {
														version = localizer.getString("updateFrame.currentVersion") + " " + obj.getVersion();
												}

												if (obj.getReleaseDate().length() == 0) {
														break;
												}

												String strReleaseNo = PlatformUtil.replace(obj.getReleaseDate(), "-", "");
												int iReleaseNo = Integer.parseInt(strReleaseNo);
												if (iReleaseNo < Integer.parseInt(releaseNo)) {
														break;
												}

												for (Iterator iter1 = obj.getChanges().iterator(); iter1.hasNext(); ) {
														verRowItems += "<li>" + ((String) iter1.next()) + "</li><br/>";
												}

												// The separator follows the first entry's changes
												// even when no later entry gets listed.
												if (i == 0) {
														verRowItems += "<li>----- Changes of previous updates -----</li><br/>";
												}
										}
								}
						}
				} catch (IOException ex) {
						ex.printStackTrace();
				}
				// Concatenating with an empty string turns the build version into text.
				if (version.length() == 0) {
						version = AppInfo.implementationVersion + "";
				}
				// JLabel renders text starting with <html> as HTML, so each change string becomes
				// a list item.
				String releaseNoteText = "<html>"
					+ "<body bgcolor='#FFFFFF' width='400' height='300'>"
					+ "<font style='font-family:arial;font-weight:normal;font-size:14px;font-weight:bold;color:#000066'>" + version + "</font><br/><br/>"
					+ "<font style='font-family:arial;font-weight:normal;font-size:14px;font-weight:bold'>" + releaseDate + "</font><br/>"
					+ "<font style='font-family:arial;font-weight:normal;font-size:11px'>"
					+ "<ul>" + verRowItems + "</ul>"
					+ "</font>"
					+ "</body></html>";
				JLabel textlabel = new JLabel(releaseNoteText);
				contentpane.add(textlabel);
				getContentPane().add(contentpane, BorderLayout.CENTER);

				// Display an 'OK' image
				Icon okImage = IconLoader.loadIcon("images/updateOk.png");
				JLabel label = new JLabel(okImage);
				// The OK image is a plain label, so clicks reach the dialog only through this
				// mouse listener.
				label.addMouseListener(new UpdateDialogClickListener(this));

				JPanel updatePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
				updatePanel.setBackground(Color.WHITE);
				updatePanel.add(label);

				getContentPane().add(updatePanel, BorderLayout.SOUTH);

				// pack sizes the dialog to fit the HTML label; setVisible is never called here.
				pack();
				setResizable(false);
				setLocationRelativeTo(owner);
		}
}
