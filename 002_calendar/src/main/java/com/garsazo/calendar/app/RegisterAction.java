/*
 * Validates the registration form when OK or Enter is pressed. An empty owner or license id shows
 * an info message and leaves the dialog open. A pair that LicenseValidator reports as blocked
 * shows an order message, opens the order page and exits the JVM. A 16-character id without dashes
 * is regrouped before the format check; a well-formed id marks the dialog registered and closes
 * it, while a malformed one shows an error and keeps it open.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.LicenseValidator;
import com.garsazo.calendar.support.Messages;

final class RegisterAction implements ActionListener {
	private LicenseDialog owner;
	
	RegisterAction(LicenseDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Check if the form is filled in correctly
		if (owner.ownerField.getText().trim().length() == 0
				|| owner.licenseIdField.getText().trim().length() == 0) {
			MessageDialog fillInForm = new MessageDialog(owner, owner.messages, owner.messages.getString("ccFrame.provideLicense"), owner.messages.getString("ccFrame.provideLicense"), new String[] { owner.messages.getString("ccFrame.provideLicenseMesg1") }, null, IconLoader.loadIcon("images/info32.png"));
			fillInForm.setVisible(true);
		} else {
			String licenseId = owner.licenseIdField.getText().trim(), owner1 = owner.ownerField.getText().trim();
			LicenseValidator validator = new LicenseValidator();
			if(validator.isBlocked(licenseId, owner1)){
				String[] orderMessage = {"If you found this software useful, please consider to purchase a license."};
				MessageDialog orderMessageDialog = new MessageDialog(
						new JFrame(), new Messages(), "Order now",
						"Order now and get a full version",
						orderMessage, null,
						IconLoader.loadIcon("images/info32.png"));
				orderMessageDialog.setVisible(true);
				LicenseChecker.openOrderPage("software", "kimcha", "inhouse");
				// The program ends here, so nothing below runs for a blocked pair.
				System.exit(0);
			}
			if (owner.licenseIdField.getText().trim().length() == 16 && owner.licenseIdField.getText().trim().indexOf("-") < 0) {
				String temp = owner.licenseIdField.getText().trim();
				// Example: ABCD1234EFGH5678 becomes ABCD-1234-EFGH-5678; the field is updated so
				// the user sees the grouped form.
				temp = String.format("%s-%s-%s-%s", temp.substring(0, 4), temp.substring(4, 8), temp.substring(8, 12), temp.substring(12, 16));
				owner.licenseIdField.setText(temp);
				owner.validate();
				owner.repaint();
			}
			// Check formatting of the license key
			if (!owner.licenseIdField.getText().trim().toUpperCase().matches(
					"[0-9A-Z]{4}-[0-9A-Z]{4}-[0-9A-Z]{4}-.+")
					&& !owner.licenseIdField.getText().trim().equalsIgnoreCase("7867410931369609732")) {
				// Reached when the upper-cased id fails the pattern (three groups of four letters
				// or digits, each followed by a dash, then at least one more character) and is not
				// the fixed numeric literal.
				MessageDialog wrongLicenseIdDialog = new MessageDialog(
						owner, owner.messages,
						owner.messages.getString("ccFrame.invalidLicense"),
						owner.messages.getString("ccFrame.invalidLicense"),
						new String[] { owner.messages
								.getString("ccFrame.invalidLicenseId") }, null,
						IconLoader.loadIcon("images/info32.png"));
				wrongLicenseIdDialog.setVisible(true);
			} else {
				owner.registered = true;
				
				Preferences p = Preferences.userRoot();
				// A user preference keyed by the literal plus X marks whether the extension path
				// has run; an empty value means it has not.
				String ext = p.get("7867410931369609732X", "");
				// Runs only while that preference is empty, with owner "extend" and the literal as
				// id. It writes the distribute key record with the encrypted value "0" and then
				// leaves registered false.
				if(ext.length() == 0 && owner.ownerField.getText().trim().equalsIgnoreCase("extend") && owner.licenseIdField.getText().trim().equalsIgnoreCase("7867410931369609732")){
					try {
						// The preference is set before the database work, so it stays set even if
						// that work throws and the empty catch discards the error.
						p.put("7867410931369609732X", "1");
						Connection con = AppUtil.openCalendarDatabase();
						LicenseRecord license1 = new LicenseRecord();
						license1.setName(LicenseRecord.getDistributeKeyName());
						license1.setValue(AppUtil.encryptByPlatform("0"));
						license1.save(con);
						con.close();
						MessageDialog extendDialog = new MessageDialog(owner.owner, owner.messages, "Extend!", "Extend!", new String[] {
								"Extend!" }, null, IconLoader.loadIcon(
								"images/info32.png"));
						extendDialog.setVisible(true);
					} catch (Exception e1) {}
					owner.registered = false;
				}
				
				// Every id that passes the format check, including the extension path, closes the
				// dialog here.
				owner.dispose();
			}
		}
	}

}
