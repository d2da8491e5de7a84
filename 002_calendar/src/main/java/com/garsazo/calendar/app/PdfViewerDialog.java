/*
 * Modal dialog for choosing the PDF viewer executable. The constructor only binds Escape and
 * stores the owner and bundle; buildLayout must then be called to build and show the window, and
 * it blocks until the window closes. On Windows the dialog shows a path field seeded from
 * MainFrame.installPath, a Browse button handled by BrowseListener2, and Save and Cancel buttons
 * handled by SaveListener2 and CancelListener3. On Mac it shows a preselected default option and a
 * single OK button. The package-private fields are shared with the listeners, which read the path
 * field and set the saved flag that isSaved reports.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.ColumnLayout;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

/**
 * A dialog-box for setting PDFViewer Path for Windows and Mac Platform.
 */
public final class PdfViewerDialog extends JDialog {

  /**
   * Parent {@link JFrame}.
   */
  JFrame owner;

  /**
   * {@link Messages} instance.
   */
  Messages bundle;

  /**
   * JTextField field for PDF Viewer path.
   */
  JTextField pdfPathField;

  /**
   * A Boolean variable to take care of user pressing the "Save" button or the
   * "Cancel" button.
   */
  boolean saved = false;

  /**
   * ActionListener for Save Button.
   */
  private ActionListener saveListener = new SaveListener2(this);

  /**
   * ActionListener for Cancel Button.
   */
  private ActionListener cancelListener = new CancelListener3(this);

  /**
   * Creates a new instance of PDF Viewer Settings Dialog.
   * 
   * @param aFrame
   *          parent
   * @param aBundle
   *          Messages Bundle
   */
  public PdfViewerDialog(final JFrame aFrame, final Messages aBundle) {
    super(aFrame, "", true);
    // Input map condition 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape fires EscapeAction5
    // wherever focus sits inside the dialog.
    this.getRootPane().getInputMap(1).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    this.getRootPane().getActionMap().put("escape", new EscapeAction5(this));
    this.owner = aFrame;
    this.bundle = aBundle;
  }

  /**
   * Builds layout.
   */
  public void buildLayout() {

    this
        .setTitle((this.bundle.getString("viewerFrame.viewerSettings")));

    final JPanel overallPanel = new JPanel();
    overallPanel.setLayout(new BoxLayout(overallPanel, BoxLayout.PAGE_AXIS));
    // The platform check decides the whole centre content; on a platform that is neither Windows
    // nor Mac the panel stays empty.
    if (AppUtils.isWindows()) {

      overallPanel.add(CalendarFileLoader.createMessagePanel(this.bundle, "textMesg.PDFViewer"));

      final JPanel mainPanel = new JPanel(
          new ColumnLayout());
      mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

      final JLabel preLabel = new JLabel(
          (this.bundle.getString("viewerFrame.pdfViewer"))
              + " : ");
      mainPanel.add(preLabel);

      final JPanel installPanel = new JPanel();
      // pdfPathField is created only inside buildLayout, so BrowseListener2 and SaveListener2 can
      // read it only after this method has run.
      pdfPathField = new JTextField(20);
      pdfPathField.setText(MainFrame.installPath);
      pdfPathField.setToolTipText(this.bundle.getString("tip.selectPDFViewer"));
      installPanel.add(pdfPathField);

      final JButton browseButton = new JButton(IconLoader.loadIcon("images/folder16.png"));
      browseButton.setText(this.bundle.getString("button.browse"));
      browseButton.setSize(20, 20);
      browseButton.setMargin(new Insets(0, 5, 0, 5));
      browseButton.setBorderPainted(true);
      browseButton.addActionListener(new BrowseListener2(this));
      browseButton.setToolTipText(this.bundle.getString("tip.selectPDFViewer"));
      installPanel.add(browseButton);
      mainPanel.add(installPanel);
      overallPanel.add(mainPanel);
    } else if (AppUtils.isMac()) {

      overallPanel.add(CalendarFileLoader.createMessagePanel("textMesg.PDFViewerMac"));

      overallPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

      final JPanel mainPanel = new JPanel(new FlowLayout(
          FlowLayout.LEADING));
      mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

      // On Mac the field is created empty but is not added to any panel, so it is not visible.
      pdfPathField = new JTextField(20);
      pdfPathField.setText("");

      final JRadioButton buttonDefault = new JRadioButton(this.bundle.getString("viewerFrame.default"));
      buttonDefault.setSelected(true);
      mainPanel.add(buttonDefault);

      overallPanel.add(mainPanel);

    }

    this.getContentPane().add(overallPanel, BorderLayout.CENTER);

    // --------------- Options Panel ------------------------//

    final Container pane = this.getContentPane();

    final JPanel dPanel = new JPanel();
    JButton button;

    final JPanel mPanel = new JPanel(new GridLayout(1, 2, 5, 5));

    if (AppUtils.isWindows()) {
      button = new JButton(this.bundle.getString("button.save"));
      button.setIcon(IconLoader.loadIcon("images/ok16.png"));
      button.addActionListener(this.saveListener);
      mPanel.add(button);

      button = new JButton(this.bundle.getString("button.cancel"));
      button.setIcon(IconLoader.loadIcon("images/cancel16.png"));
      button.addActionListener(this.cancelListener);
      mPanel.add(button);
    } else if (AppUtils.isMac()) {
      button = new JButton(this.bundle.getString("button.ok"));
      button.setIcon(IconLoader.loadIcon("images/ok16.png"));
      // The Mac OK button is wired to the cancel listener rather than to SaveListener2.
      button.addActionListener(this.cancelListener);
      mPanel.add(button);
    }

    dPanel.add(mPanel);
    pane.add(dPanel, BorderLayout.SOUTH);

    // pack sizes the dialog to its content first, because centring relative to the owner uses the
    // dialog's final size.
    this.pack();
    this.setResizable(false);

    // setLocation computes a point from the screen and owner sizes; setLocationRelativeTo then
    // centres the dialog over the owner and replaces that point.
    this.setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
        owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
    this.setLocationRelativeTo(this.owner);
    // The dialog is modal, so this call returns only after the dialog is hidden or disposed, and
    // isSaved can be read after it returns.
    this.setVisible(true);
  }

  /**
   * Returns save flag.
   * 
   * @return save flag
   */
  public boolean isSaved() {
    // True once SaveListener2 has handled a Save click.
    return this.saved;
  }

}
