/*
 * Stand-in for com.xduke.xswing.DataTipManager (XSwing), which no package registry serves.
 * The real library shows a tip with a cell's full text when it is cut off; this stand-in
 * gives a registered JList the same help through the list's own tool tip.
 */
package com.xduke.xswing;

import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.event.MouseInputAdapter;

public final class DataTipManager {

    private static final DataTipManager INSTANCE = new DataTipManager();

    public static DataTipManager get() {
        return INSTANCE;
    }

    public void register(final JList list) {
        list.addMouseMotionListener(new MouseInputAdapter() {
            public void mouseMoved(MouseEvent e) {
                int index = list.locationToIndex(e.getPoint());
                list.setToolTipText(index < 0 ? null : String.valueOf(list.getModel().getElementAt(index)));
            }
        });
    }
}
