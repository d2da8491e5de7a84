/*
 * Shows a modal dialog for picking a calendar font and size, and saves the choice together with an
 * FOP configuration for a custom font. display() loads the font list from the database into fonts,
 * builds a combo with "Default Font" followed by those names, and adds a size combo. fontName,
 * fontSize and selectedFontIndex are shared state: listener objects receive this dialog and the
 * combos, and save() reads those fields. selectedFontIndex counts combo positions, so 0 means the
 * default font and n means fonts.get(n-1). save() stores three key rows and updates the MainFrame
 * statics. For a non-default font it also copies the font file and writes fop-v2.xml pointing at
 * it.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.calendar.data.Font2;
import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.common.CellWrapper;
import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.FontDao;
import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.HolidayDao;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PlatformUtil;

/**
 * Dialog for configuring fonts and font sizes for the calendar application.
 * Allows the user to select a font from available fonts or a default font,
 * set the font size, and install new fonts.
 * Extends JDialog. See: {@link JDialog}
 */
public final class FontDialog extends JDialog {
    /** parent frame */
    JFrame frame;
    /** messages for internationalization */
    Messages messages;
    /** listener for save button */
    private ActionListener saveListener;
    /** listener for cancel button */
    private ActionListener cancelListener;
    /** currently selected font name */
    String fontName = "Default Font";
    /** currently selected font size */
    int fontSize = MainFrame.fontSize; 
    /** currently selected font index */
    int selectedFontIndex = 0;
    /** list of available fonts */
    ArrayList fonts = new ArrayList();

    /**
     * Constructor.
     * @param frame parent frame
     * @param messages messages for internationalization
     */
    public FontDialog(JFrame frame, Messages messages) {
        // The dialog is modal with an empty title; display() sets the localized title.
        super(frame, "", true);
        JRootPane rootPane = getRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new FontEscapeAction(this));
        saveListener = new FontSaveListener(this);
        cancelListener = new FontCancelListener(this);
        this.frame = frame;
        this.messages = messages;
    }

    /**
     * Build and display the dialog.
     */
    public final void display() {
        // The connection is closed in the finally block even when loading fails. On a
        // DataException, fonts keeps its earlier value (at first an empty list), so only "Default
        // Font" is offered.
        Connection conn = AppUtils.openConnection();
        try {
            FontDao dao = new FontDao();
            fonts = dao.loadFonts(conn);
        } catch (DataException ex) {
            ex.printStackTrace();
        } finally {
            try {
                conn.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        mainPanel.add(AppUtils.createDefaultMessagePanel("textMesg.font"));
        setTitle(messages.getString("fontFrame.font"));
        JPanel fontPanel = new JPanel(new FormLayout());
        fontPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        fontPanel.add(new JLabel(messages.getString("fontFrame.fontType") + " : "));
        // This replaces the field's initial "Default Font" with the name currently in use.
        fontName = MainFrame.defaultFontName;
        Vector fontItems = new Vector();
        fontItems.add("Default Font");
        // selected is a combo position, one more than the list index, because position 0 holds
        // "Default Font". For example, with fonts [A, B] and current name "B", selected becomes 2.
        // With duplicate names the last match wins.
        int selected = -1;
        for (int i = 0; i < fonts.size(); i++) {
            Font2 f = (Font2)fonts.get(i);	
            fontItems.add(f.getName());
            if (fontName.equals(f.getName())) {
                selected = i+1;
            }
        }
        JComboBox fontBox = new JComboBox(fontItems);
        // If the current name is neither the default nor in the list, selected stays -1 and the
        // combo keeps its model's first entry. display() never assigns selectedFontIndex, so it
        // stays at its current value.
        if (this.fontName.equalsIgnoreCase("Default Font")) {
			fontBox.setSelectedIndex(0);
        } else if (selected > 0) {
            fontBox.setSelectedIndex(selected);
        }
        // The listener is added after the preselection, so setting the initial index does not
        // notify it.
        fontBox.addItemListener(new FontNameListener(this, fontBox));
        JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JButton installButton = new JButton(messages.getString("fontFrame.installFont"));
        // The install listener gets the font combo, so it can work with the list of names shown.
        installButton.addActionListener(new FontInstallListener(this, fontBox));
        namePanel.add(fontBox);
        namePanel.add(installButton);
        fontPanel.add(namePanel);
        fontPanel.add(new JLabel(messages.getString("fontFrame.fontSize") + " : "));
        JPanel sizePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Sizes are listed largest first; the switch below maps a size to its position, for
        // example 14 to index 1.
        Vector sizeItems = new Vector();
        sizeItems.add("16");
        sizeItems.add("14");
        sizeItems.add("12");
        sizeItems.add("11");
        sizeItems.add("10");
        JComboBox sizeBox = new JComboBox(sizeItems);
        switch (fontSize) {
            case 16:
                sizeBox.setSelectedIndex(0);
                break;
            case 14:
                sizeBox.setSelectedIndex(1);
                break;
            case 12:
                sizeBox.setSelectedIndex(2);
                break;
            case 11:
                sizeBox.setSelectedIndex(3);
                break;
            case 10:
                sizeBox.setSelectedIndex(4);
                break;
            // Any other size, for example 13, shows "12", but the fontSize field stays 13 until a
            // size listener changes it.
            default:
                sizeBox.setSelectedIndex(2);
                break;
        }
        // Registered after the preselection, so the initial selection does not reach it.
        sizeBox.addItemListener(new FontSizeListener(this, sizeBox));
        sizePanel.add(sizeBox);
        fontPanel.add(sizePanel);
        mainPanel.add(fontPanel);
        getContentPane().add(new CellWrapper(mainPanel), BorderLayout.CENTER);
        Container contentPane = this.getContentPane();
        final FontDialog dialog = this;
        JPanel southPanel = new JPanel();
        JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton saveButton = new JButton(dialog.messages.getString("button.save"));
        saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(saveListener);
        buttonPanel.add(saveButton);
        JButton cancelButton = new JButton(dialog.messages.getString("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        buttonPanel.add(cancelButton);
        southPanel.add(buttonPanel);
        contentPane.add(southPanel, BorderLayout.SOUTH);
        pack();
        // The packed width gets 20 pixels of padding and is then capped at the screen width minus
        // 20; the height is capped at the screen height minus 30. For example, a 1275-wide pack on
        // a 1280 screen gives 1295, which is capped to 1260.
        int width = getWidth() + 20;
        int height = getHeight();
        if (width > (Toolkit.getDefaultToolkit().getScreenSize().width) - 20) {
            width = (Toolkit.getDefaultToolkit().getScreenSize().width) - 20;
        }
        if (height > (Toolkit.getDefaultToolkit().getScreenSize().height) - 30) {
            height = (Toolkit.getDefaultToolkit().getScreenSize().height) - 30;
        }
        // setBounds only applies the capped size here, since the next calls move the dialog.
        setBounds(0, 0, width, height);
        setResizable(true);
        setLocation(frame.getToolkit().getScreenSize().width/2 - frame.getWidth()/2,
            frame.getToolkit().getScreenSize().height/2 - frame.getHeight()/2);
        // setLocationRelativeTo centres over the frame and replaces the position computed just
        // before it.
        setLocationRelativeTo(frame);
        setVisible(true);
    }

    /** Save the selected font configuration to the database and update font files. */
    final void save() {
        try {
            // Each MainFrame static is assigned before its row is saved, so a failure in a later
            // step still leaves the earlier statics changed. Any exception prints a stack trace
            // and leaves the dialog open.
            Connection conn = AppUtils.openConnection();
            LicenseManager manager = new LicenseManager();
            manager.setKeyName("FONT");
            manager.setKeyValue(fontName);
            MainFrame.defaultFontName = fontName;
            manager.save(conn);
            manager.setKeyName("DEFAULT_FONT_SIZE");
            // Concatenating with "" turns the int into its text form, for example 14 into "14".
            manager.setKeyValue(fontSize+"");
            MainFrame.fontSize = fontSize;
            manager.save(conn);
            manager.setKeyName("FONT_PATH");
            // FONT_PATH stores the absolute path of the resolved "resource" directory.
            File directory = new File(LicenseManager.resolvePath("resource"));
            manager.setKeyValue(directory.getAbsolutePath());
            manager.save(conn);
            conn.close();
            // The combo position is shifted down by one to index fonts; for example,
            // selectedFontIndex 2 reads fonts.get(1). Position 0, the default font, skips the file
            // copy and the config.
            if (selectedFontIndex > 0) {
                String filePath = LicenseManager.resolvePath("resource") +
                    File.separator + ((Font2)fonts.get(selectedFontIndex-1)).getFileName();
                File file = new File(filePath);
                // The copy is placed in the resource directory and named "customfont." followed by
                // the checksum of the source file.
                HolidayDao.copyFile(file, new File(LicenseManager.resolvePath("resource"),
                    "customfont." + PlatformUtil.checksum(file)));
                // embed-url uses the source file's name, not the name of the checksum-named copy.
                String customFont = file.getName();
                // The config has three renderers (PDF, print and PNG). Each one registers that
                // file with kerning under the same font-triplet name, normal style and weight.
                String configString = "<fop version=\"1.0\">";
                configString += "<strict-configuration>true</strict-configuration>";
                configString += "<strict-validation>true</strict-validation>";
                configString += "<source-resolution>72</source-resolution>";
                configString += "<target-resolution>72</target-resolution>";
                configString += "<default-page-settings height=\"11in\" width=\"8.26in\" />";
                configString += "<hyphenation-pattern lang=\"nl\" country=\"BE\">nl_Bel";
                configString += "</hyphenation-pattern>";
                configString += "<renderers>";
                configString += "<renderer mime=\"application/pdf\">";
                configString += "<fonts>";
                configString += "<font kerning=\"yes\" embed-url=\"" + customFont + "\">";
                configString += "<font-triplet name=\"kaiu\" style=\"normal\" weight=\"normal\" />";
                configString += "</font>";
                configString += "</fonts>";
                configString += "</renderer>";
                configString += "<renderer mime=\"application/X-fop-print\">";
                configString += "<fonts>";
                configString += "<font kerning=\"yes\" embed-url=\"" + customFont + "\">";
                configString += "<font-triplet name=\"kaiu\" style=\"normal\" weight=\"normal\" />";
                configString += "</font>";
                configString += "</fonts>";
                configString += "</renderer>";
                configString += "<renderer mime=\"image/png\">";
                configString += "<color-mode>rgb</color-mode>";
                configString += "<transparent-page-background>false</transparent-page-background>";
                configString += "<background-color>white</background-color>";
                configString += "<anti-aliasing>true</anti-aliasing>";
                configString += "<fonts>";
                configString += "<font kerning=\"yes\" embed-url=\"" + customFont + "\">";
                configString += "<font-triplet name=\"kaiu\" style=\"normal\" weight=\"normal\" />";
                configString += "</font>";
                configString += "</fonts>";
                configString += "</renderer>";
                configString += "</renderers>";
                configString += "</fop>";
                try {
                    // The config overwrites fop-v2.xml in the resource directory. An IOException
                    // is only printed, and the dialog is still disposed.
                    File newConfig = new File(LicenseManager.resolvePath("resource"), "fop-v2.xml");
                    HolidayDao.writeText(newConfig, configString);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // This is reached only when every step above succeeded; otherwise the catch below
            // keeps the dialog open.
            this.dispose();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
