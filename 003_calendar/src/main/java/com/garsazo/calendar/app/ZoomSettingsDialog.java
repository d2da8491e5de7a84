/*
 * Shows a modal dialog for the interface font, text zoom, icon zoom and colour theme, and writes
 * these choices to the database. The constructor binds Escape to close the dialog and creates the
 * save and cancel listeners. buildContent then reads the current values from MainFrame's static
 * fields to preselect each control, lays out the form and blocks while it is shown.
 * FontSelectionListener keeps fontName in step with the font combo. SaveZoomListener calls
 * saveSettings, which writes four keyed records through one reused record object.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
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

import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;

public final class ZoomSettingsDialog extends JDialog {

   /**
    * Holds the chosen font family; the literal Default Font acts as a marker that is saved as an
    * empty value. It is package-visible so FontSelectionListener can update it.
    */
   String fontName = "Default Font";
   /**
    * Package-visible so that SaveZoomListener can use the owner and messages for its follow-up
    * message.
    */
   JFrame owner;
   Messages messages;
      
    private ActionListener saveListener;
    private ActionListener cancelListener;
    
    /**
     * Kept as fields because saveSettings reads their selections after buildContent has returned.
     */
    private JComboBox zoomFontCombo;
    private JComboBox zoomIconCombo;
    
    /**
     * All three share one ButtonGroup, so exactly one is selected; saveSettings checks flat, then
     * dark, and treats anything else as classic.
     */
    private javax.swing.JRadioButton classicRadio;
    private javax.swing.JRadioButton flatRadio;
    private javax.swing.JRadioButton darkRadio;

    public ZoomSettingsDialog(JFrame o, Messages m) {
        super(o, "", true);

        final JRootPane rootPane = getRootPane();
        final InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Escape works while focus is anywhere in the dialog and disposes it without saving.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        final ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new CloseZoomDialogAction(this));


        
        this.saveListener = new SaveZoomListener(this);
        this.cancelListener = new CancelZoomListener(this);
        
        this.owner = o;
        this.messages=m;
    }

    public final void buildContent() {
        // The allowed percentages, offered the same way for text and icon zoom; they are strings
        // so that they match the saved setting text.
        String[] zoomList = {"50", "75", "90", "100", "110", "125", "150", "175", "200", "250", "300"};

        setTitle(messages.getString("zoomFrame.zoom"));
        
        JPanel pnlSettings = new JPanel();
        pnlSettings.setLayout(new BoxLayout(pnlSettings, BoxLayout.PAGE_AXIS));
      
        JPanel message = AppUtils.createDefaultMessagePanel("zoomFrame.textMesg");
        pnlSettings.add(message);

        JPanel pnlData = new JPanel(new FormLayout());
        pnlData.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontFamilies = ge.getAvailableFontFamilyNames();
        // Starts from the font currently in use, so saving without touching the combo keeps it.
        fontName = MainFrame.fontFamily;
        // The list is one entry longer than the installed families: slot 0 holds the marker and
        // family i moves to slot i+1, so three families give four entries.
        String[] fontList = new String[fontFamilies.length + 1];
        fontList[0] = "Default Font";
        for (int i = 0; i < fontFamilies.length; i++) {
            fontList[i + 1] = fontFamilies[i];
        }
        final JComboBox fontCombo = new JComboBox<String>(fontList);
        // If the current family is not in the list, the uneditable combo keeps its first entry
        // selected, while fontName still holds the current family.
        fontCombo.setSelectedItem(fontName);
        fontCombo.addItemListener(new FontSelectionListener(this,fontCombo));
        // In debug mode the font row is hidden, yet the combo and its listener still exist and
        // fontName is still saved.
        if(!(MainFrame.debugMode)){
            pnlData.add(new JLabel(messages.getString("zoomFrame.uifont") + " : "));
            pnlData.add(fontCombo);
        }

        pnlData.add(new JLabel(messages.getString("zoomFrame.font") + " : "));
        Vector x = new Vector(Arrays.asList(zoomList));
        this.zoomFontCombo = new JComboBox(x);
        // A stored 0 is shown as 100; any other number becomes text, so 125 selects "125". A
        // number missing from the list, such as 80, leaves the first entry, 50, selected.
        if (MainFrame.windowOffsetX == 0) {
            this.zoomFontCombo.setSelectedItem("100");
        }else {
            this.zoomFontCombo.setSelectedItem(new String(""+ MainFrame.windowOffsetX+""));
        }        
        JPanel fontPnl = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        fontPnl.add(this.zoomFontCombo);
        pnlData.add(fontPnl);

        pnlData.add(new JLabel(messages.getString("zoomFrame.icon") + " : "));
        Vector y = new Vector(Arrays.asList(zoomList));
        this.zoomIconCombo = new JComboBox(y);
        // The same rule applies to icon zoom, using windowOffsetY.
        if (MainFrame.windowOffsetY == 0) {
            this.zoomIconCombo.setSelectedItem("100");
        }else {
           this.zoomIconCombo.setSelectedItem(new String("" + MainFrame.windowOffsetY + ""));
        }       
        JPanel iconPnl = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        iconPnl.add(this.zoomIconCombo);
        pnlData.add(iconPnl);

        pnlData.add(new JLabel(messages.getString("zoomFrame.theme") + " : "));
        JPanel themePnl = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        
        this.classicRadio = new javax.swing.JRadioButton(messages.getString("zoomFrame.themeClassic"));
        this.flatRadio = new javax.swing.JRadioButton(messages.getString("zoomFrame.themeFlat"));
        this.darkRadio = new javax.swing.JRadioButton(messages.getString("zoomFrame.themeDark"));

        ButtonGroup bg = new ButtonGroup();
        bg.add(this.classicRadio);
        bg.add(this.flatRadio);
        bg.add(this.darkRadio);

        // Any skin name other than FLAT or DARK, including CLASSIC, preselects the classic button.
        if (MainFrame.skinName.equals("FLAT")) {
            this.flatRadio.setSelected(true);
        } else if (MainFrame.skinName.equals("DARK")) {
            this.darkRadio.setSelected(true);
        } else {
            this.classicRadio.setSelected(true);
        }

        themePnl.add(this.classicRadio);
        themePnl.add(this.flatRadio);
        themePnl.add(this.darkRadio);

        pnlData.add(themePnl);
        pnlSettings.add(pnlData);

        
        getContentPane().add(pnlSettings, BorderLayout.CENTER);
      
 
        //
        // Create Buttons Here
        //        
        
        final Container c = getContentPane();
        
            // Save runs saveSettings through SaveZoomListener; Cancel only disposes the dialog.
            final JButton saveButton = new JButton(messages.getString("button.save"));
            saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
            saveButton.addActionListener(this.saveListener);
           
            final JButton cancelButton = new JButton(messages.getString("button.cancel"));
            cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
            cancelButton.addActionListener(this.cancelListener);
                
           
            final JPanel buttonPanel = new JPanel();
            buttonPanel.add(saveButton);
            buttonPanel.add(cancelButton);
            
        c.add(buttonPanel, BorderLayout.SOUTH);

        pack();
        setResizable(false);
        setLocation(this.owner.getToolkit().getScreenSize().width/2 - this.owner.getWidth()/2,
                    this.owner.getToolkit().getScreenSize().height/2 - this.owner.getHeight()/2);
	setLocationRelativeTo(this.owner);
        // The dialog is modal, so buildContent returns only once the dialog has been disposed.
        setVisible(true);
    }

    final void saveSettings() {

        try {
            // One connection serves all four writes and is closed at the end.
            final Connection cx = AppUtils.openConnection();
            
            // A single record object is reused: each block sets a new key and value and then
            // saves, so the saves must stay one after another.
            LicenseManager s = new LicenseManager();
                
            s.setKeyName("UI_FONT");
           // The marker becomes an empty value, and a real family name is stored unchanged.
           if(this.fontName.equals("Default Font"))
             s.setKeyValue("");
           else
             s.setKeyValue( this.fontName );
            s.save( cx );
            
            s.setKeyName("ZOOM_FONT");
            // The selected text, such as "125", is stored directly, the same form buildContent
            // later matches against.
            s.setKeyValue((String)zoomFontCombo.getSelectedItem() );
            s.save( cx );

            s.setKeyName("ZOOM_ICON");
            s.setKeyValue((String)zoomIconCombo.getSelectedItem());
            s.save( cx );
            
            s.setKeyName("THEME");
            // Flat is checked first, then dark; with neither selected the value is CLASSIC.
            if(flatRadio.isSelected())
                s.setKeyValue("FLAT");
            else if(darkRadio.isSelected())
                s.setKeyValue("DARK");
            else
                s.setKeyValue("CLASSIC");
            s.save( cx );
             
             cx.close();
            
        } catch (SQLException e) {
            // Database and data errors are only printed, so the caller goes on as if the save had
            // finished.
            e.printStackTrace();
        } catch (DataException e) {
            e.printStackTrace();
        }
    
    }
    
    
}
