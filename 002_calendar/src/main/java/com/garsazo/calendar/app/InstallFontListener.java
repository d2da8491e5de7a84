/*
 * Handles the Install button of the font settings dialog: it builds and shows a modal install-font
 * dialog and, if the user confirmed, records the new font. Confirmation creates a FontRecord with
 * an id obtained through the open connection and copies the chosen file into the resource
 * directory. It then stores the record and appends the font to both the dialog's fonts list and
 * the name combo. Appending to both keeps the rule that combo index k corresponds to fonts entry
 * k-1.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.garsazo.calendar.config.FontRecord;
import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.ColumnLayout;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.XslTransformer;

final class InstallFontListener implements ActionListener {
  private FontSettingsDialog dialog;
  private final JComboBox fontCombo;

  InstallFontListener(FontSettingsDialog dialog,JComboBox fontCombo) {
    this.dialog=dialog;
    this.fontCombo=fontCombo;
  }

  public final void actionPerformed(ActionEvent e) {
    final InstallFontDialog dl = new InstallFontDialog(dialog, this.dialog.parentFrame, this.dialog.messages);
    dl.setTitle(dl.messages.getMessage("fontFrame.installFont"));

    JPanel panel = new JPanel(new ColumnLayout());
    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    JLabel l1 = new JLabel(dl.messages.getMessage("fontFrame.fontName") + " : ");
    panel.add(l1);

    dl.nameField = new JTextField(20);
    panel.add(dl.nameField);

    l1 = new JLabel(dl.messages.getMessage("fontFrame.fontFile") + " : ");
    panel.add(l1);

    dl.fileField = new JTextField(20);
    // Read-only, so the user cannot type a path into this field.
    dl.fileField.setEditable(false);

    JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));

    panel1.add(dl.fileField);

    JButton b = new JButton(IconLoader.loadIcon("images/folder16.png"));
    b.setToolTipText(dl.messages.getMessage("tip.clickToOpen"));
    b.setText(dl.messages.getMessage("button.browse"));
    b.setSize(20, 20);
    b.setMargin(new Insets(0, 5, 0, 5));
    b.setBorderPainted(true);
    b.addActionListener(new BrowseFileListener(dl));
    panel1.add(b);
    panel.add(panel1);

    dl.getContentPane().add(panel, BorderLayout.CENTER);

    JPanel buttonPanel = new JPanel();
    JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));
    JButton saveButton = new JButton(dl.messages.getMessage("button.save"));
    saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    saveButton.addActionListener(dl.saveListener);
    buttons.add(saveButton);
    JButton cancelButton = new JButton(dl.messages.getMessage("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(dl.cancelListener);
    buttons.add(cancelButton);
    buttonPanel.add(buttons);
    dl.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    dl.pack();
    dl.setResizable(false);
    dl.setLocation(dl.parentFrame.getToolkit().getScreenSize().width / 2 - dl.parentFrame.getWidth() / 2, dl.parentFrame.getToolkit().getScreenSize().height / 2 - dl.parentFrame.getHeight() / 2);
    dl.setLocationRelativeTo(dl.parentFrame);
    // Blocks here because the dialog is modal; execution continues only after the dialog is
    // disposed.
    dl.setVisible(true);
    if (dl.isConfirmed()) {
      try {
        Connection conn = AppUtil.openCalendarDatabase();

        FontRecord fr = new FontRecord();
        fr.setId(AppUtil.queryLongValue(conn, "FONT"));
        fr.setName(dl.getFontName());
        // File.getName keeps only the last path element, so the record stores a bare name such as
        // a.ttf, which the save handler later joins with the resource directory.
        fr.setFileName(AppUtils.stripBackslashes(new File(dl.getFile()).getName()));
        // If this copy throws, the rest of the block is skipped, including the save, the list and
        // combo updates, and the commit.
        AppUtil.copyFile(new File(dl.getFile()), new File(LicenseRecord.getPath("resource"), fr.getFileName()));

        XslTransformer fonts = new XslTransformer();
        fonts.saveFont(conn, fr);

        // Added here so fonts stays one entry shorter than the combo, and combo index k still maps
        // to fonts entry k-1.
        this.dialog.fonts.add(fr);

        this.fontCombo.addItem(fr.getName());
        // Selecting the new last entry fires FontNameListener, which sets the dialog's fontName
        // and selectedFontIndex to the installed font.
        this.fontCombo.setSelectedIndex(this.fontCombo.getItemCount() - 1);
        // The commit runs only after every earlier step has succeeded.
        conn.commit();
        conn.close();

      } catch (SQLException er) {

        er.printStackTrace();
      } catch (DatabaseException er) {
        er.printStackTrace();

      } catch (IOException er) {
        er.printStackTrace();

      }
    }
  }

}
