/*
 * Modal information dialog with instructions for reinstalling or updating. It is built completely
 * in the constructor but not shown there, so the caller must make it visible. The body is two HTML
 * labels around a clickable download link chosen from the localizer's language. The Close button,
 * the Escape key and the window close box are each wired to separate handler objects that receive
 * this dialog, and closing through the window frame is left entirely to the registered window
 * listener.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.KeyEvent;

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

import com.garsazo.calendar.printing.AppIcons;
import com.garsazo.calendar.printing.IconLoader;
import com.garsazo.calendar.printing.Messages;

// Dialog: Reinstall Info
// Shows instructions for re-installation or updates
public final class ReinstallDialog extends JDialog {

    // Store references
    private Messages localizer;

    // Constructor
    public ReinstallDialog(JFrame owner, Messages localizer) {
        // Modal with an empty title that is replaced by the localized title below.
        super(owner, "", true);
        
        // KEY HANDLER: Keyboard interaction for ESC key (close)
        final JRootPane rootPane = getRootPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever child of the dialog has
        // focus.
        final InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        final ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new EscapeAction2(this));

        // CASE: setup
        this.localizer = localizer;

        // CASE: dialog configuration
        setTitle(this.localizer.getString("reinstallBox.title"));
        JPanel northPane = new JPanel();
        final String northText = this.localizer.getString("reinstallBox.title");
        JTextArea textArea = new JTextArea(northText);
        textArea.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
        textArea.setFont(new Font(MainFrame.fontFamily, Font.BOLD, AppIcons.scaleSize(12)));
        textArea.setEditable(false);
        textArea.setBackground(this.getBackground());
        final JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
        // Starting the text with <html> makes the JLabel render it as HTML, with the title
        // repeated as a bold heading above the first statement.
        String message = "<html><body><font style='font-family:" + this.localizer.getFontFamily() +
                ";font-size:10px;font-weight:normal;color:000000;'>" +
                " <font style='font-weight:bold;font-size:20px;color:#000000'>" +
                "<font style='color:#000000;'>" + this.localizer.getString("reinstallBox.title") +
                "</font>" + " </font>" + " <br>" + "<br> " + this.localizer.getString("reinstallBox.stmt1") +
                " " + "<br>" + "</font>" + " </body>" + "</html>";
        final JLabel label = new JLabel(message);
        centerPanel.add(label);
        String serVerLangCode = "";
        // Language mapping: zh gives chi, gb gives s_chi, and every other language falls back to
        // eng. The code becomes a path segment of the download address.
        if (localizer.getLanguage().equalsIgnoreCase("zh")) {
            serVerLangCode = "chi";
        } else if (localizer.getLanguage().equalsIgnoreCase("gb")) {
            serVerLangCode = "s_chi";
        } else {
            serVerLangCode = "eng";
        }
        final String link = "https://www.vendor.example/" + serVerLangCode + "/getfile.php?product=SCL";
        final JLabel linkLabel = new JLabel(link);
        linkLabel.setForeground(Color.BLUE);
        // The listener receives both this dialog and the address text.
        linkLabel.addMouseListener(new LinkMouseListener(this, link));
        centerPanel.add(linkLabel);
        message = "<html><body><font style='font-family:" + this.localizer.getFontFamily() +
                ";font-size:10px;font-weight:normal;color:000000;'>" + "<br> " +
                this.localizer.getString("reinstallBox.stmt2") + " <br>" + "</font>" + " </body>" + "</html>";
        final JLabel label2 = new JLabel(message);
        centerPanel.add(label2);
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        final JButton closeBtn = new JButton(this.localizer.getString("button.close"));
        closeBtn.setIcon(IconLoader.getIcon("images/ok16.png"));
        closeBtn.addActionListener(new DisposeListener(this));
        final JPanel btnPanel = new JPanel();
        btnPanel.add(closeBtn);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);
        // Packed and fixed in size before being centred on the owner.
        pack();
        this.setResizable(false);

        // CASE: finalize
        this.setLocationRelativeTo(owner);
        // With DO_NOTHING_ON_CLOSE, the window close button has no built-in effect; any handling
        // comes from the window listener added next.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new ReinstallWindowListener(this));

    }

}
