package com.garsazo.calendar.app;

/** The escape key was pressed, close the dialog.
 *
 */
final class DialogCloseAction extends javax.swing.AbstractAction {
    /**
     * The owner.
     */
    private MessageDialog dialog;

    /**
     * Create an instance.
     * Store the dialog.
     *
     * @param messageDialog The owner
     */
    DialogCloseAction(final MessageDialog messageDialog) {
        super();
        dialog = messageDialog;
    }

    /**
     * Handle the event.
     *
     * @param evt the event to handle
     */
    @Override
    public void actionPerformed(final java.awt.event.ActionEvent evt) {
        dialog.dispose();
    }
}
