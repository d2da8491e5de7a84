/*
 * On macOS only, gives the button a compound border of a black line around a margin whose insets
 * set its padding, then makes it opaque with border painting off; on other platforms the default
 * look stays.
 */
package com.garsazo.calendar.common;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * This class is used for styling the border of the buttons for Mac
 */
public final class ColorSwatchButton extends JButton {

	public ColorSwatchButton() {
		if (PlatformUtil.isMac()) {
			Border outerBorder = new LineBorder(Color.BLACK);
			Border margin = new EmptyBorder(10, 20, 10, 20);
			this.setBorder(new CompoundBorder(outerBorder, margin));

			// Opaque so that a background colour fills the button; with border painting off, only
			// the insets of the compound border take effect.
			setOpaque(true);
			setBorderPainted(false);
		}
	}

	public ColorSwatchButton(int top, int left, int bottom, int right) {
		if (PlatformUtil.isMac()) {
			Border outerBorder = new LineBorder(Color.BLACK);
			Border margin = new EmptyBorder(8, 8, 8, 8);
			this.setBorder(new CompoundBorder(outerBorder, margin));

			setOpaque(true);
			setBorderPainted(false);
		}
	}

}
