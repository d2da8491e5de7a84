/*
 * Modal dialog that shows release notes as an HTML label. The constructor reads a version history
 * file from the temp path, downloading it first if it is absent, and parses it into VersionInfo
 * entries. When user preferences hold no stored value, only the first entry's notes and date are
 * shown. Otherwise notes are collected from the first entry onward until an entry is older than
 * the stored value. The constructor packs and positions the dialog but does not show it, so the
 * caller must make it visible.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.io.FileUtils;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.config.VersionInfo;
import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.KeyFormatter;
import com.garsazo.calendar.support.Messages;

public final class UpdateDialog extends JDialog {

    /** The {@link Messages}. */
    private Messages messages;

    /**
     * Constructor.
     *
     * @param parentFrame the parent frame.
     * @param messages the Messages instance.
     */
    public UpdateDialog(JFrame parentFrame, Messages messages) {
        super(parentFrame, "", true);
        this.messages = messages;
        setTitle(this.messages.get("updateFrame.update"));
        JPanel base = new JPanel();
        base.setBackground(Color.WHITE);
        base.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        base.setLayout(new BoxLayout(base, BoxLayout.PAGE_AXIS));

        String changes = "";
        String versionDate = "";

        String version = "";

        Preferences prefs = Preferences.userRoot();
        // The default of an empty string means "nothing stored", which selects the
        // first-entry-only branch below.
        String storedVersion = prefs.get("U7867410931369609732Rel", "");
        try {
            String historyFilename = "calendar-history.xml";
            File file = new File(LicenseRecord.getPath("temp"), historyFilename);
            // The download happens only when no copy exists, so a file already in the temp path is
            // reused as is.
            if (!file.exists()) {
                try {
                    // The language code picks the remote folder: "zh" maps to "chi", "gb" to
                    // "s_chi" and anything else to "eng".
                    String lang = "eng";
                    if (this.messages.getLanguage().equalsIgnoreCase("zh")) {
                        lang = "chi";
                    }
                    else if (this.messages.getLanguage().equalsIgnoreCase("gb")) {
                        lang = "s_chi";
                    }
                    String url = "https://www.vendor-site.example/" + lang + "/" + historyFilename;
                    URL u = new URL(url);
                    FileUtils.copyURLToFile(u, file);
                }
                catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            ArrayList versions = VersionInfo.parse(AppUtil.readTextFile(file));
            if (versions.size() > 0) {
                // With nothing stored, only the first entry's notes are listed, and this is the
                // only branch that fills versionDate.
                if (storedVersion.length() == 0) {
                    VersionInfo vInfo = (VersionInfo) versions.get(0);
                    version = this.messages.get("updateFrame.currentVersion") + " " + vInfo.getNumber();
                    versionDate = vInfo.getDate();
                    for (Object ch : vInfo.getUpdates()) {
                        changes += "<li>" + (String) ch + "</li><br/>";
                    }
                }
                else {
                    for (int i = 0; i < versions.size(); i++) {
                        VersionInfo vInfo = (VersionInfo) versions.get(i);
                        if (i == 0) {
                            // The first entry always supplies the version line, even if the loop
                            // stops on it at once.
                            version = this.messages.get("updateFrame.currentVersion") + " " + vInfo.getNumber();
                        }
                        // Stops at an entry with an empty date or one whose date, with dashes
                        // removed and read as an integer, is below the stored number; for example
                        // "1-2-3" compares as 123.
                        if (vInfo.getDate().length() == 0 || Integer.parseInt(AppUtils.replaceEvery(vInfo.getDate(), "-", "")) < Integer.parseInt(storedVersion)) {
                            break;
                        }
                        for (Object ch : vInfo.getUpdates()) {
                            changes += "<li>" + (String) ch + "</li><br/>";
                        }
                        // Once the first entry's notes are added, a separator line is placed
                        // before the notes of older entries.
                        if (i==0) {
                            changes += "<li>----- Changes of previous updates -----</li><br/>";
                        }
                    }
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // If no version line was built, the text falls back to KeyFormatter.implementationVersion.
        if (version.length() == 0) {
            version = KeyFormatter.implementationVersion + "";
        }

        // Text starting with <html> is rendered by JLabel as HTML, so the collected <li> items
        // appear as a bulleted list.
        String msg = "<html><body bgcolor='#FFFFFF' width='400' height='300'><font style='font-family:arial;font-weight:normal;" +
        "font-size:14px;font-weight:bold;color:#000066'>" + version +
        "</font><br/><br/><font style='font-family:arial;font-weight:normal;" +
        "font-size:14px;font-weight:bold'>" + versionDate +
        "</font><br/><font style='font-family:arial;font-weight:normal;" +
        "font-size:11px'><ul>" + changes +
        "</ul></font></body></html>";

        JLabel label = new JLabel(msg);
        base.add(label);

        getContentPane().add(base, BorderLayout.CENTER);

        JLabel okLabel = new JLabel(IconLoader.load("images/updateOk.png"));
        // The OK control is an image label rather than a button, so it responds only through this
        // mouse listener.
        okLabel .addMouseListener(new UpdateDialogMouseListener(this));

        JPanel main = new JPanel(new FlowLayout(FlowLayout.CENTER));
        main.setBackground(Color.WHITE);
        main.add(okLabel);
        getContentPane().add(main, BorderLayout.SOUTH);

        pack();
        setResizable(false);
        // Called after pack() so the dialog is centred over the parent at its final size.
        setLocationRelativeTo(parentFrame);
    }
}
