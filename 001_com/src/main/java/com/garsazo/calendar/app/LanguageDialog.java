/*
 * Modal dialog for choosing the printing language among English, Traditional Chinese and
 * Simplified Chinese. The current code is taken from Messages at construction. Each radio button's
 * listener overwrites the language field with its code when selected. The save button calls
 * saveLanguage, which stores the code under the LANG key through LicenseManager and publishes it
 * in MainFrame.languageCode. Callers check isSaved after showDialog returns.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.sql.Connection;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.LicenseManager;

/**
* This class shows a small dialog to allow the user to
* change the program's printing language.
*/
public final class LanguageDialog extends JDialog {
  /**
   * Language code matched to the radio buttons in showDialog: "EN" English, "ZH" Traditional
   * Chinese, "GB" Simplified Chinese.
   */
  String language;
  /**
   * True after a save; the cancel listener sets it back to false.
   */
  boolean saved;

  private Messages messages;
  private JFrame owner;
  private ActionListener saveListener;
  private ActionListener cancelListener;

  /**
  * Constructor.
  * @param owner JFrame
  * @param messages Messages
  */
  public LanguageDialog(JFrame owner, Messages messages) {
    super(owner, "", true);
    saved = false;
    language = "";
    this.saveListener = new SaveLanguageListener(this);
    this.cancelListener = new CancelLanguageListener(this);
    this.owner = owner;
    this.messages = messages;
    // Used by showDialog to preselect the radio button that matches the current language.
    this.language = this.messages.getLanguage();
  }

  /**
  * Shows the dialog.
  */
  public final void showDialog() {
    JPanel contentPane = new JPanel();

    contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.PAGE_AXIS));
    contentPane.add(AppUtils.createMessagePanel(messages, "textMesg.lang"));

    JPanel langPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

    // keeps a five pixel empty border surrounding the component
    langPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

    final JRadioButton english = new JRadioButton(messages.getMessage(
                            "langFrame.english"));

    english.addActionListener(new EnglishSelectListener(this, english));

    final JRadioButton chinese_tr = new JRadioButton(messages.getMessage(
                                 "langFrame.tchinese"));

    chinese_tr.addActionListener(new TraditionalChineseListener(this, chinese_tr));

    final JRadioButton chinese_sim = new JRadioButton(messages.getMessage(
                                 "langFrame.schinese"));

    chinese_sim.addActionListener(new SimplifiedChineseListener(this, chinese_sim));

    // A code matching none of the three leaves every button unselected, and language keeps that
    // code until the user picks one.
    if (this.language.equals("EN")) {
      english.setSelected(true);
    } else if (this.language.equals("ZH")) {
      chinese_tr.setSelected(true);
    } else if (this.language.equals("GB")) {
      chinese_sim.setSelected(true);
    }

    // Grouping makes the three buttons mutually exclusive, so language reflects the last one
    // chosen.
    ButtonGroup group = new ButtonGroup();

    group.add(english);
    group.add(chinese_tr);
    group.add(chinese_sim);
    langPanel.add(english);
    langPanel.add(chinese_tr);
    langPanel.add(chinese_sim);
    contentPane.add(langPanel);
    setTitle(messages.getMessage("langFrame.lang"));
    getContentPane().add(contentPane, BorderLayout.CENTER);

    // adds the buttons
    JPanel holderPanel = new JPanel();
    JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
    JButton saveButton = new JButton(messages.getMessage("button.save"));

    saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    saveButton.addActionListener(saveListener);
    buttonPanel.add(saveButton);

    JButton cancelButton = new JButton(messages.getMessage("button.cancel"));

    cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(cancelListener);
    buttonPanel.add(cancelButton);
    holderPanel.add(buttonPanel);
    getContentPane().add(holderPanel, BorderLayout.SOUTH);
    // Fixed size instead of pack, and the dialog cannot be resized.
    this.setSize(400, 200);
    this.setResizable(false);
    this.setLocation(owner.getToolkit().getScreenSize().width / 2 -
                     owner.getWidth() / 2,
                     owner.getToolkit().getScreenSize().height / 2 -
                     owner.getHeight() / 2);
    this.setLocationRelativeTo(owner);
    // Modal, so this blocks until saveLanguage or the cancel listener disposes the dialog.
    this.setVisible(true);
  }

  /**
  * Returns true if the language has been saved.
  * @return boolean
  */
  public final boolean isSaved() {
    return saved;
  }

  /**
  * Helper method to save the selected language.
  *
  */
  final void saveLanguage() {
    try {
      Connection conn = AppUtils.openConnection();
      LicenseManager lm = new LicenseManager();

      lm.setKeyName("LANG");
      lm.setKeyValue(this.language);
      lm.save(conn);
      // Commit explicitly, because a connection that is not in auto-commit mode might not keep the
      // row when it is closed.
      conn.commit();
      conn.close();

      // Reached only after the write succeeded; on any exception the trace is printed, saved is
      // left unchanged and the dialog stays open.
      saved = true;
      this.dispose();
      // Shared with the rest of the application through MainFrame.
      MainFrame.languageCode = this.language;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
