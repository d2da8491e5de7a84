/*
 * Modal dialog that edits a keystore path, its password and a key alias, all kept in one encrypted
 * setting under the key SID0. display fills the three fields from load, builds a form with a file
 * browse button, then blocks while visible; Save calls save and Cancel only disposes. load reads
 * the setting, decrypts it and splits it into three parts, rebuilding the keystore path under the
 * resource folder. save does the reverse: it copies the chosen keystore into that folder, then
 * stores only its file name with the password and alias.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.HolidayDao;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.LicenseManager;

/**
 * Digital signature dialog: the keystore file, its password and the key alias that
 * PdfWriter signs the exported PDF files with. Saved, encrypted, as CONFIG SID0.
 */
final class DigitalSignatureDialog extends JDialog {
	private JFrame frame;
	private Messages resources;

	/**
	 * These three fields hold, in order, the keystore path, password and alias that load returns
	 * and save stores.
	 */
	private JTextField fileField = new JTextField(25);
	private JPasswordField passwordField = new JPasswordField(25);
	private JTextField aliasField = new JTextField(25);

	DigitalSignatureDialog(JFrame frame, Messages resources) {
		super(frame, resources.getString("signature.digitalSignature"), true);
		this.frame = frame;
		this.resources = resources;
	}

	void display() {
		// The fields are filled before layout, so the dialog opens on the saved values, or on
		// blanks when nothing is stored.
		String[] sid0 = load();
		fileField.setText(sid0[0]);
		passwordField.setText(sid0[1]);
		aliasField.setText(sid0[2]);

		JPanel form = new JPanel(new FormLayout());
		form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		form.add(new JLabel(resources.getString("signature.keystore") + " : "));
		JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		filePanel.add(fileField);
		JButton browseButton = new JButton(resources.getString("button.browse"), IconLoader.loadIcon("images/folder16.png"));
		browseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				// Only an approved choice replaces the path; cancelling the chooser leaves the
				// field unchanged.
				if (chooser.showOpenDialog(DigitalSignatureDialog.this) == JFileChooser.APPROVE_OPTION)
					fileField.setText(chooser.getSelectedFile().getAbsolutePath());
			}
		});
		filePanel.add(browseButton);
		form.add(filePanel);
		form.add(new JLabel(resources.getString("signature.password") + " : "));
		form.add(passwordField);
		form.add(new JLabel(resources.getString("signature.alias") + " : "));
		form.add(aliasField);

		JButton saveButton = new JButton(resources.getString("button.save"), IconLoader.loadIcon("images/ok16.png"));
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		JButton cancelButton = new JButton(resources.getString("button.cancel"), IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(saveButton);
		buttons.add(cancelButton);

		getContentPane().add(form, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setResizable(false);
		setLocationRelativeTo(frame);
		// The dialog is modal, so this call blocks until save or Cancel disposes it.
		setVisible(true);
	}

	/** The saved keystore (full path), password and alias; empty when none is set. */
	static String[] load() {
		String[] sid0 = {"", "", ""};
		try {
			Connection conn = AppUtils.openConnection();
			LicenseManager setting = new LicenseManager();
			setting.setKeyName("SID0");
			setting.load(conn);
			conn.close();
			if (setting.getKeyValue().length() > 0) {
				// The -1 limit keeps trailing empty parts, so an empty alias still gives three
				// pieces; e.g. "k.p12:_:_:pw:_:_:" splits into "k.p12", "pw" and "".
				String[] pieces = AppUtils.decrypt(setting.getKeyValue()).split(":_:_:", -1);
				// Any other count keeps the three blanks, so a value that does not split cleanly
				// reads as unset.
				if (pieces.length == 3) {
					sid0 = pieces;
					// Only the file name is stored, so the full path is rebuilt under the resource
					// folder on every load.
					sid0[0] = new File(LicenseManager.resolvePath("resource"), pieces[0]).getAbsolutePath();
				}
			}
		} catch (Exception e) {
			// Failures are printed, not thrown, and the array as it stands is returned.
			e.printStackTrace();
		}
		return sid0;
	}

	/** Copies the keystore into the resource folder and saves SID0; an empty file clears it. */
	void save() {
		try {
			String value = "";
			File keystore = new File(fileField.getText().trim());
			// A blank path skips the copy and stores an empty value, which load then reads as no
			// keystore.
			if (fileField.getText().trim().length() > 0) {
				File copy = new File(LicenseManager.resolvePath("resource"), keystore.getName());
				// Comparing canonical files skips the copy when the chosen keystore already is the
				// file in the resource folder.
				if (!copy.getCanonicalFile().equals(keystore.getCanonicalFile()))
					HolidayDao.copyFile(keystore, copy);
				// The stored text joins name, password and alias with the same separator load
				// splits on, so load expects exactly three parts back.
				value = AppUtils.encrypt(keystore.getName() + ":_:_:" + new String(passwordField.getPassword())
						+ ":_:_:" + aliasField.getText().trim());
			}
			Connection conn = AppUtils.openConnection();
			LicenseManager setting = new LicenseManager();
			setting.setKeyName("SID0");
			setting.setKeyValue(value);
			setting.save(conn);
			conn.commit();
			conn.close();
			// The dialog closes only after the value is saved and committed; on an exception the
			// trace is printed and it stays open.
			dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
