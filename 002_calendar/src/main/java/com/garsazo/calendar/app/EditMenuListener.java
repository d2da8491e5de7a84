/*
 * Carries out the popup menu's edit commands on whichever text field the dialog currently holds in
 * activeField. Copy, cut and paste go through the system clipboard.
 */
package com.garsazo.calendar.app;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener which handles the popup menu according to the calling
 * JMenuItem.
 */
final class EditMenuListener implements ActionListener {
	
	private LicenseDialog owner;
	
	EditMenuListener(LicenseDialog owner) {
		this.owner = owner;
	}
	
    @Override
	public final void actionPerformed(final ActionEvent event) {
        Clipboard clip = owner.getToolkit().getSystemClipboard();
        String cmd = event.getActionCommand();
        // The action command strings set in createPopupMenu are matched ignoring case; any other
        // command falls through and changes nothing.
        if(cmd.equalsIgnoreCase("COPY")) {
            StringSelection stringSelection = new StringSelection(owner.activeField.getText());
            clip.setContents(stringSelection, stringSelection);
        } else if(cmd.equalsIgnoreCase("PASTE")) {
            Transferable contents = clip.getContents(this);
            String text;
            try {
                // When the clipboard content is missing or cannot be read as a string, the caught
                // exception's text becomes the pasted text instead.
                text = (String) contents.getTransferData(DataFlavor.stringFlavor);
            } catch(Exception exception) {
                text = exception.toString();
            }
            owner.activeField.setText(text);
        } else if(cmd.equalsIgnoreCase("CUT")) {
            StringSelection stringSelection = new StringSelection(owner.activeField.getText());
            clip.setContents(stringSelection, stringSelection);
            // Cut copies first and then empties the field, so the removed text is still on the
            // clipboard.
            owner.activeField.setText("");
        } else if(cmd.equalsIgnoreCase("SELECT_ALL")) {
            owner.activeField.selectAll();
        }
    }
}
