/*
 * OK handler for the license dialog that validates the owner and license id and may end the
 * application when the license checker reports an expired trial. It then rewrites a bare
 * sixteen-character id into dashed groups, checks its format, accepts the dialog, runs tryUnlock
 * and disposes it. Each failing check shows a message and leaves the dialog open.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.LicenseChecker;
import com.garsazo.calendar.common.Messages;

final class OkAction implements ActionListener {

    private LicenseDialog dialog = null;

    OkAction(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    public final  void actionPerformed(ActionEvent evt) {
        // An empty or all-space owner or id stops here with a prompt, and nothing is accepted.
        if (dialog.ownerField.getText().trim().length() == 0 || dialog.licenseIdField.getText().trim().
                length() == 0) {
            String message[] = new String[]{dialog.messages.getString("ccFrame.provideLicenseMesg1")};
            MessageDialog rd = new MessageDialog(dialog,
                    dialog.messages,
                    dialog.messages.getString("ccFrame.provideLicense"),
                    dialog.messages.getString("ccFrame.provideLicense"),
                    message, null,
                    IconLoader.loadIcon("images/info32.png"));
            rd.setVisible(true);
        } else {
            String licenseNumber = dialog.licenseIdField.getText().trim();
            String name = dialog.ownerField.getText().trim();
            LicenseChecker checker = new LicenseChecker();
            boolean trialExpired = checker.isTrialExpired(licenseNumber, name);
            // An expired trial shows an order message over a new frame with fresh Messages, opens
            // the order page and exits the whole JVM, so nothing after this runs.
            if (trialExpired) {
                String message[] = new String[]{"If you found this software useful, please consider to purchase a license."};
                MessageDialog mDialog = new MessageDialog(new JFrame(), new Messages(),
                        "Order now", "Order now and get a full version", message, null,
                        IconLoader.loadIcon("images/info32.png"));
                mDialog.setVisible(true);
                LicenseManager.openOrderPage("software", "kimcha", "inhouse");
                System.exit(0);
            }
            // A 16-character id without dashes is split into four groups, e.g. ABCD1234EFGH5678
            // becomes ABCD-1234-EFGH-5678, before the format check below.
            if (dialog.licenseIdField.getText().trim().length() == 16 &&
                    dialog.licenseIdField.getText().trim().indexOf("-") < 0) {
                // Format the license id number automatically.
                String licensePart1 = dialog.licenseIdField.getText().trim();
                String licensePart2 = licensePart1.substring(0, 4) + "-" +
                        licensePart1.substring(4, 8) + "-" +
                        licensePart1.substring(8, 12) + "-" +
                        licensePart1.substring(12, 16);
                dialog.licenseIdField.setText(licensePart2);
                dialog.validate();
                dialog.repaint();
            }
            // The upper-cased id must start with three dash-separated groups of four letters or
            // digits followed by at least one more character. The fixed numeric literal that
            // tryUnlock also compares against passes without matching that format.
            if ((!(dialog.licenseIdField.getText().trim().toUpperCase().matches("[0-9A-Z]{4}-[0-9A-Z]{4}-[0-9A-Z]{4}-.+"))) && !(dialog.licenseIdField.getText().trim().equalsIgnoreCase("7867410931369609732"))) {
                String message[] = new String[]{dialog.messages.getString("ccFrame.invalidLicenseId")};
                MessageDialog rd = new MessageDialog(dialog,
                        dialog.messages,
                        dialog.messages.getString("ccFrame.invalidLicense"),
                        dialog.messages.getString("ccFrame.invalidLicense"),
                        message, null,
                        IconLoader.loadIcon("images/info32.png"));
                rd.setVisible(true);
                return;
            }

            // accepted is set before tryUnlock because that method may clear it again on its
            // extension branch.
            dialog.accepted = true;
            dialog.tryUnlock();
            dialog.dispose();
        }
    }
}
