package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.calendar.support.BorderedButton;

final class ColorPickerActionListener implements ActionListener {

    /** The parent frame. */
    private ColorPickerFrame picker;

    /** The swatch button. */
    private final BorderedButton swatch;

    /**
     * Constructor.
     * @param picker the parent frame.
     * @param colorButton the swatch button.
     */
    ColorPickerActionListener(ColorPickerFrame picker, BorderedButton colorButton) {
        this.picker = picker;
        this.swatch = colorButton;
    }

    /**
     * Invoked when an action occurs.
     *
     * @param e the action event to process.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        if (picker.foreground) {
            ((AppState)picker.owner).setForegroundColor(swatch.getBackground());
        }
        else {
            ((AppState)picker.owner).setBackgroundColor(swatch.getBackground());
        }
        picker.dispose();
    }

}
