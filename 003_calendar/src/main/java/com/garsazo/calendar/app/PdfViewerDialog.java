/*
 * Shows a modal dialog where the user picks the program used to open PDF files, and stores that
 * choice. The constructor binds Escape to a close action and creates the save and cancel
 * listeners. buildContent must then be called to build the platform-specific controls and show the
 * dialog. On Windows, a text field filled from MainFrame.pdfViewer and a browse button let the
 * user choose a path; on Mac, only a preselected default option appears. saveSettings writes the
 * trimmed path under the PDF_VIEWER key, commits it, updates MainFrame.pdfViewer and closes the
 * dialog.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.calendar.data.SettingStore;
import com.garsazo.calendar.printing.AppIcons;
import com.garsazo.calendar.printing.BrowseListener;
import com.garsazo.calendar.printing.ButtonPanels;
import com.garsazo.calendar.printing.FormLayout;
import com.garsazo.calendar.printing.IconLoader;
import com.garsazo.calendar.printing.Messages;

public final class PdfViewerDialog extends JDialog{
    private JFrame owner;
    private Messages messages;
    private JTextField pdfPathField;

    private ActionListener saveListener;
    private ActionListener cancelListener;

    public PdfViewerDialog(JFrame jFrame,Messages m){
        // The title is left empty because messages is not assigned until later in the constructor;
        // buildContent sets the localized title. Passing true makes the dialog modal.
        super(jFrame,"",true);

        final JRootPane rootPane = this.getRootPane();
        // This input map fires while any component inside the dialog has focus, so Escape closes
        // the dialog wherever the cursor is.
        final InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"escape");
        final ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape",new ClosePdfDialogAction(this));

        // Both listeners are created once here and reused by the buttons built in buildContent, so
        // buildContent depends on the constructor having run first.
        this.saveListener = new SavePdfViewerListener(this);
        this.cancelListener = new CancelPdfViewerListener(this);

        this.owner = jFrame;
        this.messages = m;
    }

    public final void buildContent(){
        this.setTitle(this.messages.getString("viewerFrame.viewerSettings"));

        final JPanel pnlSettings = new JPanel();
        pnlSettings.setLayout(new BoxLayout(pnlSettings,BoxLayout.PAGE_AXIS));

        if(AppIcons.isWindows()){
            final JLabel message = Browser.createLocalizedMessage(this.messages,"textMesg.PDFViewer");
            pnlSettings.add(message);

            final JPanel pnlData = new JPanel(new FormLayout());
            pnlData.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

            pnlData.add(new JLabel(this.messages.getString("viewerFrame.pdfViewer") + " : "));
            JPanel pdfViewerPanel = new JPanel();
            this.pdfPathField = new javax.swing.JTextField(20);
            // The field starts with the current viewer path, so pressing Save without editing
            // stores the same value again, trimmed.
            this.pdfPathField.setText(MainFrame.pdfViewer);
            this.pdfPathField.setToolTipText(this.messages.getString("tip.selectPDFViewer"));
            pdfViewerPanel.add(this.pdfPathField);

            JButton browse =
                    new JButton(IconLoader.loadIcon("images/folder16.png"));

            browse.setText(this.messages.getString("button.browse"));
            browse.setBorderPainted(true);
            // The browse listener gets the extension list containing only exe, the dialog title
            // and the field it fills with the chosen file.
            browse.addActionListener(new BrowseListener(this,this.messages,new ArrayList(List.of("exe")),this.messages.getString("viewerFrame.viewerSettings"),this.pdfPathField));
            browse.setToolTipText(this.messages.getString("tip.selectPDFViewer"));
            pdfViewerPanel.add(browse);
            pnlData.add(pdfViewerPanel);

            pnlSettings.add(pnlData);
        }else if(AppIcons.isMac()){
            final JLabel message = Browser.createMessage("textMesg.PDFViewerMac");
            pnlSettings.add(message);

            pnlSettings.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

            final JPanel pnlData = new JPanel(new FlowLayout(FlowLayout.LEADING));
            pnlData.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

            pdfPathField =new javax.swing.JTextField(20);
            this.pdfPathField.setText("");

            JRadioButton defaultPDFViewer = new JRadioButton(this.messages.getString("viewerFrame.default"));
            defaultPDFViewer.setSelected(true);
            pnlData.add(defaultPDFViewer);

            pnlSettings.add(pnlData);
        }

        this.getContentPane().add(ButtonPanels.wrapComponent(pnlSettings),BorderLayout.CENTER);

        //
        // Create Buttons Here
        //

        final Container c = this.getContentPane();

        // On Mac the only button is wired to the cancel listener, so saveSettings is not reached
        // from the buttons shown there.
        if(AppIcons.isMac()){
            final JButton ok = new JButton(this.messages.getString("button.ok"));
            ok.setIcon(IconLoader.loadIcon("images/ok16.png"));
            ok.addActionListener(this.cancelListener);
            final JPanel buttonPanel = ButtonPanels.singleButtonPanel(ok);
            c.add(buttonPanel,BorderLayout.SOUTH);
        }else{
            final JButton saveButton = new JButton(this.messages.getString("button.save"));
            saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
            saveButton.addActionListener(this.saveListener);

            final JButton cancelButton = new JButton(this.messages.getString("button.cancel"));
            cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
            cancelButton.addActionListener(this.cancelListener);

            final JPanel buttonPanel = ButtonPanels.buttonPanel(saveButton,cancelButton);
            c.add(buttonPanel,BorderLayout.SOUTH);
        }

        pack();
        setResizable(false);
        // This centers the owner's size on the screen; for example, a 1920-pixel-wide screen and
        // an 800-pixel-wide owner give x = 960 - 400 = 560. The call on the next line then
        // replaces this position by centering on the owner.
        setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2,
                this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
        setLocationRelativeTo(this.owner);
        // Because the dialog is modal, this call returns only after the dialog is hidden or
        // disposed.
        setVisible(true);
    }

    final void saveSettings(){
        try{
            final Connection cx = Browser.getConnection();
            SettingStore s = new SettingStore();
            s.setKey("PDF_VIEWER");
            s.setValue(this.pdfPathField.getText().trim());
            // The value is committed before the connection is closed so the new setting is stored.
            s.save(cx);
            cx.commit();
            cx.close();

            // The shared viewer path changes only after the commit succeeds. If any earlier step
            // throws, the stack trace is printed, the dialog stays open and the old path stays in
            // effect.
            MainFrame.pdfViewer = s.getValue();

           this.dispose();
        }catch(Exception e){
            e.printStackTrace();
        }

    }
}
