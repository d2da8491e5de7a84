package com.garsazo.calendar.app;

import com.garsazo.calendar.common.AppInfo;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.core.AppPaths;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

public final class AboutDialog extends JDialog {

    private Messages strings;

    public AboutDialog(JFrame parent, Messages messages) {
        // The title is left empty here and set once the message bundle has been stored below.
        super(parent, "", true);

        JRootPane rootPane = getRootPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape trigger EscapeAction whenever focus is
        // anywhere inside the dialog.
        InputMap map = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actions = rootPane.getActionMap();
        actions.put("escape", new EscapeAction(this));

        this.strings = messages;
        this.setTitle(this.strings.getString("aboutBox.aboutCalendar"));

        JPanel panel1 = new JPanel();
        panel1.add(new JLabel(IconLoader.loadIcon("images/icon_96x96.png")));
        getContentPane().add(panel1, BorderLayout.WEST);

        String title = this.strings.getString("aboutBox.title");
        JTextArea area = new JTextArea(title);
        area.setBorder(new EmptyBorder(5, 10, 5, 10));
        area.setFont(new Font(MainFrame.fontFamily, Font.BOLD, PlatformUtil.scaleFont(12)));
        area.setEditable(false);
        // Matching the dialog background makes the text area read as a plain label rather than an
        // input field.
        area.setBackground(getBackground());

        JPanel panel2 = new JPanel();
        panel2.setLayout(new BoxLayout(panel2, BoxLayout.Y_AXIS));
        panel2.add(area);

        // The resolved APP_PATH is joined directly to the file name, so it is expected to end with
        // a separator; on macOS the jar is looked up under the Java directory instead.
        File calendarJar = new File(AppPaths.resolvePath("APP_PATH") + "calendar.jar");

        if (PlatformUtil.isMac())
            calendarJar = new File(AppPaths.getJavaDir(), "calendar.jar");

        String licenseId = AppUtils.getLicenseProperty("LICENSE_ID");
        String owner = AppUtils.getLicenseProperty("OWNER");

        // Only the first ten characters of the licence id are shown, followed by a fixed mask; a
        // missing id shows as empty text rather than "null".
        if (licenseId != null)
            licenseId = licenseId.substring(0, 10) + "XXXX-XXXX";
        else
            licenseId = "";

        if (owner == null)
            owner = "";

        String detail = this.strings.getString("aboutBox.mesg0") + AppInfo.implementationVersion;

        if (PlatformUtil.isMac())
            detail += "m" + PlatformUtil.getMacVersion();

        detail += this.strings.getString("aboutBox.mesg1")
            + PlatformUtil.formatBuildDate(AppInfo.implementationTitle);
        detail += this.strings.getString("aboutBox.mesg5")
            + calendarJar.lastModified();
        detail += this.strings.getString("aboutBox.mesg2")
            + licenseId;
        detail += this.strings.getString("aboutBox.mesg6")
            + owner;

        JTextArea detailArea = new JTextArea(detail);
        detailArea.setBorder(new EmptyBorder(5, 10, 5, 10));
        detailArea.setFont(new Font(MainFrame.fontFamily, Font.PLAIN, PlatformUtil.scaleFont(12)));
        detailArea.setEditable(false);
        detailArea.setBackground(getBackground());
        panel2.add(detailArea);

        String copyright = this.strings.getString("aboutBox.mesg3");
        JTextArea copyrightArea = new JTextArea(copyright);
        copyrightArea.setBorder(new EmptyBorder(5, 10, 5, 10));
        copyrightArea.setFont(new Font(MainFrame.fontFamily, Font.PLAIN, PlatformUtil.scaleFont(12)));
        copyrightArea.setEditable(false);
        copyrightArea.setBackground(getBackground());
        panel2.add(copyrightArea);

        getContentPane().add(panel2, BorderLayout.CENTER);

        JButton updateButton = new JButton(this.strings.getString("menu.update"));
        updateButton.setIcon(IconLoader.loadIcon("images/up16.png"));

        updateButton.addActionListener(new UpdateListener(this, parent));

        JButton closeButton = new JButton(this.strings.getString("button.ok"));
        closeButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        CloseListener closeAction = new CloseListener(this);
        closeButton.addActionListener(closeAction);

        JPanel panel3 = new JPanel();
        panel3.setBorder(new EmptyBorder(5, 5, 10, 5));

        // Unlicensed runs get only the OK button.
        if (MainLauncher.licensed)
            panel3.add(updateButton);

        panel3.add(closeButton);

        // Enter activates the OK button both as the default button and through the window-wide
        // keystroke binding.
        getRootPane().setDefaultButton(closeButton);
        getRootPane().registerKeyboardAction(closeAction,
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        getContentPane().add(panel3, BorderLayout.SOUTH);

        panel2.registerKeyboardAction(closeAction,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        // pack sizes the dialog to its contents before resizing is turned off and the dialog is
        // centred on the parent.
        pack();

        setResizable(false);
        setLocationRelativeTo(parent);
    }
}
