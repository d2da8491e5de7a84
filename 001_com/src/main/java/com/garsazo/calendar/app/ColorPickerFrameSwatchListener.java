package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.calendar.common.ColorSwatchButton;

/**
 * <p>
 * This class handles color swatch button clicking event in color picker frame.
 * </p>
 */
final class ColorPickerFrameSwatchListener implements ActionListener {
		private ColorPickerFrame picker;
		private final ColorSwatchButton swatch;

		/**
		 * Creates a listener for the given picker and swatch button
		 */
		ColorPickerFrameSwatchListener(ColorPickerFrame picker, ColorSwatchButton swatch) {
				super();
				this.picker = picker;
				this.swatch = swatch;
		}

		/**
		 * Applies the swatch color to the owner and closes the picker
		 */
		@Override
		public final void actionPerformed(ActionEvent e) {
				if (picker.backgroundMode) {
						((MainFrame)picker.owner).applyBackground(swatch.getBackground());
				} else {
						((MainFrame)picker.owner).applyTextColor(swatch.getBackground());
				}
				picker.dispose();
		}
}
