/*
 * Escape-key action bound in the dialog's root pane. Like the cancel button, it marks the dialog
 * unregistered and then disposes it.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction3 extends AbstractAction {
	
	private LicenseDialog owner;
    
    /**
     * Creates a <code>EscapeAction3</code>.
     */
    EscapeAction3(LicenseDialog owner) {
        super();
        this.owner = owner;
    }

    /**
     * Called when this action is triggered.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
    	owner.registered = false;
        owner.dispose();
    }
}
