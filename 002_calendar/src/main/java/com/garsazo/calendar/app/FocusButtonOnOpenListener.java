/*
 * Window listener that moves keyboard focus to the given button when the contact dialog first
 * opens, so keyboard input goes to that button first.
 */
package com.garsazo.calendar.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

final class FocusButtonOnOpenListener extends WindowAdapter {
	private ContactUsDialog owner;
	private final JButton button;
	FocusButtonOnOpenListener(ContactUsDialog owner, final JButton button) {
		this.owner = owner;
		this.button = button;
	}
	@Override
	public final void windowOpened(WindowEvent event) {
		button.requestFocus();
	}
}
