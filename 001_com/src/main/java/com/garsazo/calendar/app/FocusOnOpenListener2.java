/*
 * Moves keyboard focus to the given button once, when the window it listens on is first shown.
 */
package com.garsazo.calendar.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

final class FocusOnOpenListener2 extends WindowAdapter { private final JButton button;
	FocusOnOpenListener2(MessageDialog dialog, JButton button) { this.button = button; }
	public final void windowOpened(WindowEvent e) { button.requestFocus(); }
}
