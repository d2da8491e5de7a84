/*
 * Builds a modal About box laid out once in the constructor: an optional framed icon on the west,
 * three read-only text areas stacked in the center, and an OK button on the south. The center text
 * joins localized message fragments with the version, a date formatted from application info, the
 * jar's modification time, and the license id and owner. Escape and Enter are both bound to close
 * handlers. The dialog is packed, then centered on the parent.
 */
package com.garsazo.calendar.app;

import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.AppInfo;
import com.garsazo.calendar.common.Messages;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
* Displays an "About the application" info box.  The box contains
* the version number of the program, its build date, the time stamp
* of the program jar, and the masked license id and owner.<p>
*/
 
@SuppressWarnings("serial")
public final class AboutDialog
    extends JDialog
{
    /**
     * Kept so the constructor can read every label after super() has run.
     */
    private Messages messages;
    /**
    * Constructs the dialog and packs it.<p>
    *
    * @param  parentFrame   The parent frame, used to position the dialog.<p>
    * @param  messages      The localized texts.
    * @param  icon          The icon shown on the left, or null.
    */
    
    public AboutDialog(JFrame parentFrame, Messages messages, Icon icon)
    {
        // The dialog is modal. The title starts empty because it comes from messages, which can
        // only be stored after this call.
        super(parentFrame, "", true);
     
        // Close on ESC...
        getRootPane().getInputMap
        ( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
        ).put
        ( KeyStroke.getKeyStroke
          ( KeyEvent.VK_ESCAPE, 
            0 
          ),
          "escape"
        );
        
        // Pairs the "escape" name from the input map above with an action built on this dialog;
        // without this pairing the key press does nothing.
        getRootPane().getActionMap().put
        ( "escape",
          new EscapeAction(this)
        );
        
        this.messages = messages;
        
        setTitle(this.messages.getString("aboutBox.aboutCalendar"));
        // -----------------------------------------------------
        // Calendar icon...
        // -----------------------------------------------------
        JPanel
            iconPanel = new JPanel();
        
        // With no icon the west region stays empty and the text column has the dialog to itself.
        if (icon != null)
        {
            JLabel 
                iconLabel = new JLabel(icon);
        
            iconLabel.setBorder
            ( BorderFactory.createCompoundBorder
              ( BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(0, 0, 0, 0)
              )
            );
            
            iconPanel.add(iconLabel);
            getContentPane().add(iconPanel, BorderLayout.WEST);
        }

        JTextArea applicationTA, packageInfoTA, rightsTA;

        Font 
            font;
        
        String 
            S;
        
        S = this.messages.getString("aboutBox.title");        
        applicationTA = new JTextArea(S);
        applicationTA.setBorder(new EmptyBorder(5, 10, 5, 10));
        // The size passes through scaleToScreen so that 12 is adjusted for the screen; a null
        // family name gives the default font.
        applicationTA.setFont
        ( new Font(null, Font.BOLD, PlatformUtil.scaleToScreen(12))
        );
        applicationTA.setEditable(false);
        // Copying the dialog background makes the read-only text read as a label rather than an
        // input field.
        applicationTA.setBackground(this.getBackground());

        JPanel
            messagePanel = new JPanel();
        
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
        messagePanel.add(applicationTA);
       
        // The APP_PATH value is joined to the file name with no separator, so it has to end with
        // one.
        File 
            jarFile = 
                new File
                ( LicenseManager.resolvePath("APP_PATH") + "calendar.jar"
                );
        
        // On Mac the jar is looked up in the Java directory instead.
        if (PlatformUtil.isMac())
        {
           jarFile = new File(LicenseManager.getJavaDir(), "calendar.jar"); 
        }
        
        String
            licenseId = AppUtils.getLicenseProperty("LICENSE_ID");
        
        String
            licenseOwner = AppUtils.getLicenseProperty("OWNER");
        
        // Keeps the first ten characters and adds a fixed mask, so ABCD-EFGH-IJKL-MNOP is shown as
        // ABCD-EFGH-XXXX-XXXX.
        if (licenseId != null)
        {
            // Mask the end of the license id...
            licenseId = licenseId.substring(0, 10) + "XXXX-XXXX";
        }
        else
        {
            // A missing id or owner becomes an empty string, so the text never shows "null".
            licenseId = "";
        }
        
        if (licenseOwner == null)
        {
            licenseOwner = "";
        }
        
        S = this.messages.getString("aboutBox.mesg0") + 
            AppInfo.implementationVersion;
        
        if (PlatformUtil.isMac())
        {
            // Mac builds show the version with an "m" suffix, so version 3.2 reads 3.2m.
            S += "m"; 
        }
        
        S += this.messages.getString("aboutBox.mesg1") + 
            PlatformUtil.formatDate(AppInfo.implementationTitle);

        // The time stamp is added as raw milliseconds since the epoch; File.lastModified gives 0
        // when the jar does not exist.
        S += 
            this.messages.getString("aboutBox.mesg5") + 
            jarFile.lastModified();

        S += this.messages.getString("aboutBox.mesg2") + 
            licenseId;
        
        S += this.messages.getString("aboutBox.mesg6") + 
            licenseOwner;
       
        packageInfoTA = new JTextArea(S);
        packageInfoTA.setBorder(new EmptyBorder(5, 10, 5, 10));
        
        packageInfoTA.setFont
        ( new Font(null, Font.PLAIN, PlatformUtil.scaleToScreen(12))
        );
        
        packageInfoTA.setEditable(false);
        packageInfoTA.setBackground(this.getBackground());
        messagePanel.add(packageInfoTA);

        S = this.messages.getString("aboutBox.mesg3");
        
        rightsTA = new JTextArea(S);
        rightsTA.setBorder(new EmptyBorder(5, 10, 5, 10));
        font = new Font(null, Font.PLAIN, PlatformUtil.scaleToScreen(12));
        rightsTA.setFont(font);
        rightsTA.setEditable(false);
        rightsTA.setBackground(this.getBackground());
        messagePanel.add(rightsTA);
        getContentPane().add(messagePanel, BorderLayout.CENTER);

        JButton closeButton = new JButton(this.messages.getString("button.ok"));
        closeButton.setIcon(IconLoader.getIcon("images/ok16.png"));
        
        AboutCloseListener closeListener = new AboutCloseListener(this);
        
        closeButton.addActionListener(closeListener);

        JPanel buttonPanel= new JPanel();
        buttonPanel.add(closeButton);

        // As default button, OK is pressed by Enter. The keyboard action below also sends Enter
        // straight to the same listener instance.
        getRootPane().setDefaultButton(closeButton);

        getRootPane().registerKeyboardAction
        ( closeListener,
          KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), 
          JComponent.WHEN_IN_FOCUSED_WINDOW
        );

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // A second Escape binding on the button panel, routed to the close listener rather than to
        // the root pane action.
        buttonPanel.registerKeyboardAction
        ( closeListener,
          KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), 
          JComponent.WHEN_IN_FOCUSED_WINDOW
        );

        // The listener is given both this dialog and the close button.
        addWindowListener
        ( new FocusOnOpenListener(this, closeButton)
        );

        // pack has to come before setLocationRelativeTo, which needs the final size to center the
        // dialog on the parent.
        pack();
        setResizable(false);
        setLocationRelativeTo(parentFrame);
    }
}
