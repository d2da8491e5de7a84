/*
 * Button listener that opens a modal JColorChooser seeded with the swatch's current background,
 * then paints the chosen colour onto the swatch and stores it in the owner dialog's footerColor
 * field.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

import com.garsazo.calendar.common.ColorSwatchButton;

final class HeaderColorPicker implements ActionListener {
    private LookAndFeelDialog owner;
    private final ColorSwatchButton colorTarget;

    HeaderColorPicker(LookAndFeelDialog owner, ColorSwatchButton colorTarget) {
        this.owner = owner;
        this.colorTarget = colorTarget;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        var selectedColor = JColorChooser.showDialog(owner, "Color Chooser", colorTarget.getBackground());
        // A null result means the chooser was cancelled, so both the swatch and the stored colour
        // stay unchanged.
        if (selectedColor != null) {
            colorTarget.setBackground(selectedColor);
            owner.footerColor = selectedColor;
        }
    }
}
