/*
 * Handles the Cut, Copy, Paste and Select All context menu items for the license dialog, always
 * acting on the dialog's focusedField, which the popup listener sets before the menu appears. The
 * menu item's action command chooses the operation, compared without regard to case.
 */
package com.garsazo.calendar.app;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClipboardMenuListener implements ActionListener {

    private LicenseDialog dialog;
    
    ClipboardMenuListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(ActionEvent evt) {
        Clipboard cb = dialog.getToolkit().getSystemClipboard();
        String cmd = evt.getActionCommand();
        if (cmd.equalsIgnoreCase("COPY")) {
            StringSelection content = new StringSelection(dialog.focusedField.getText());
            // The selection object serves as both the clipboard contents and their owner.
            cb.setContents(content, content);
        } else if (cmd.equalsIgnoreCase("PASTE")) {
            Transferable cbcontent = cb.getContents(this);
            String content = "";
            try {
                content = (String) cbcontent.getTransferData(DataFlavor.stringFlavor);
            } catch (Exception e) {
                content = e.toString();
            }
            // Paste replaces the whole field text rather than inserting at the caret.
            dialog.focusedField.setText(content);
        } else if (cmd.equalsIgnoreCase("CUT")) {
            StringSelection content = new StringSelection(dialog.focusedField.getText());
            cb.setContents(content, content);
            // Cut copies the whole text and then clears the field.
            dialog.focusedField.setText("");
        } else if (cmd.equalsIgnoreCase("SELECT_ALL")) {
            dialog.focusedField.selectAll();
        }
    }
}
