/*
 * Registers itself as a copy-only drop target on the given component. When a drop carries a Java
 * file list, it passes the files as an array to the FileDropListener's startup; any other drop is
 * rejected.
 */
package com.garsazo.calendar.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

import javax.swing.JComponent;

/**
 * Lets files be dropped on a component (the main window's desktop) and hands them
 * to a FileDropListener.
 *
 */
public final class DesktopBinder extends DropTargetAdapter {

    private final FileDropListener listener;

    public DesktopBinder(JComponent component, FileDropListener listener) {
        this.listener = listener;
        // The DropTarget attaches itself to the component, so this instance need not be stored;
        // the last argument makes the target active at once.
        new DropTarget(component, DnDConstants.ACTION_COPY, this, true);
    }

    public final void drop(DropTargetDropEvent event) {
        if (!event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            event.rejectDrop();
            return;
        }
        event.acceptDrop(DnDConstants.ACTION_COPY);
        try {
            List files = (List) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
            // An empty list still completes the drop as successful, without calling the listener.
            if (!files.isEmpty())
                listener.startup((File[]) files.toArray(new File[files.size()]));
            event.dropComplete(true);
        } catch (Exception e) {
            // A failure while reading the transfer data is printed and reported as an unsuccessful
            // drop.
            e.printStackTrace();
            event.dropComplete(false);
        }
    }
}
