package com.garsazo.calendar.common;

import java.awt.event.FocusEvent;

import javax.swing.UIManager;
import javax.swing.text.DefaultCaret;

/**
 * Via caret navigation implements a text-field such that the caret is displayed on only one text-field at a time.
 *
 */
public final class SingleFocusCaret extends DefaultCaret {

    private static SingleFocusCaret lastFocused = null;

    private static FocusEvent lastFocusEvent = null;

    public SingleFocusCaret() {
        int blinkRate;

        Object o = UIManager.get("TextArea.caretBlinkRate");
        if ((o == null) || (!(o instanceof Integer))) {
            blinkRate = 500;
        } else {
            blinkRate = ((Integer) o).intValue();
        }
        setBlinkRate(blinkRate);
    }

    public final void focusGained(FocusEvent event) {
        super.focusGained(event);
        if (lastFocused != null && lastFocused != this) {
            DefaultCaret c = lastFocused;
            if (lastFocused == c) {
                ((SingleFocusCaret) c).superFocusLost(lastFocusEvent);
                lastFocused = null;
                lastFocusEvent = null;
            }
        }
    }

    public final void focusLost(FocusEvent event) {
        setVisible(false);
        lastFocused = this;
        lastFocusEvent = event;
    }

    // Runs the default focus-lost handling, bypassing the deferred override above.
    private void superFocusLost(FocusEvent event) {
        super.focusLost(event);
    }
}
