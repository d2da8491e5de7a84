package com.garsazo.calendar.app;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

import com.garsazo.calendar.common.ColorSwatchButton;

/**
 * <p>
 * This class handles the text color button clicking event in the look and feel dialog.
 * </p>
 */
final class TextColorChooserListener implements ActionListener {
		private LookAndFeelDialog dialog;
		private final ColorSwatchButton swatch;

		/**
		 * Creates a listener for the given dialog and swatch button
		 */
		TextColorChooserListener(LookAndFeelDialog dialog, ColorSwatchButton swatch) {
				super();
				this.dialog = dialog;
				this.swatch = swatch;
		}

		/**
		 * Lets the user choose a new text color
		 */
		@Override
		public final void actionPerformed(ActionEvent e) {
				Color newColor = JColorChooser.showDialog(dialog, "Color Chooser", swatch.getBackground());
				if (newColor != null) {
					swatch.setBackground(newColor);
					dialog.textColor = newColor;
				}
		}
}
