/*
 * Paints a flat button. It fills the background, draws a darker blue frame when the button has
 * focus, and centres the text in the foreground colour. All drawing is done on a copy of the
 * Graphics that is disposed at the end, so the caller's Graphics state is unchanged.
 */
package com.garsazo.calendar.printing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

final class FlatButtonUI extends BasicButtonUI {
    @Override
    public final void paint(final Graphics g, final JComponent component) {
        final AbstractButton button = (AbstractButton) component;
        final Graphics2D g2d = (Graphics2D) g.create();

        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(button.getBackground());
        g2d.fillRect(0, 0, button.getWidth(), button.getHeight());

        // Paint a border around the button if it has the focus.
        if (button.hasFocus()) {
            g2d.setColor(Color.BLUE.darker());
            g2d.setStroke(new BasicStroke(2.0f));
            // Inset by 1 and shrunk by 3, so the 2-pixel stroke stays inside the component.
            g2d.drawRect(1, 1, button.getWidth() - 3, button.getHeight() - 3);
        }

        // Get some info about the text and/or icon.
        final FontMetrics metrics = g2d.getFontMetrics(button.getFont());
        final String text = button.getText();
        final Icon icon = button.getIcon();

        final int x = (button.getWidth() - metrics.stringWidth(text)) / 2;
        // Centres the text box vertically, then adds the ascent to reach the baseline, e.g. height
        // 30, font height 16 and ascent 12 give y = 7 + 12 = 19.
        final int y = ((button.getHeight() - metrics.getHeight()) / 2)
                + metrics.getAscent();

        g2d.setColor(button.getForeground());
        g2d.setFont(button.getFont());

        g2d.drawString(text, x, y);

        g2d.dispose();
    }
}
