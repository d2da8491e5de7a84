package com.garsazo.calendar.app;

/** The escape key was pressed, close the header dialog without saving.
 *
 */
final class HeaderEscapeAction extends javax.swing.AbstractAction {
    /**
     * The owner.
     */
    private HeaderDialog owner;

    /**
     * Create a new instance. Store the owner.
     *
     * @param headerDialog the owner
     */
    HeaderEscapeAction(final HeaderDialog headerDialog) {
        super();
        owner = headerDialog;
    }

    /**
     * {@inheritDoc}
     *
     * @param evt {@inheritDoc}
     */
    @Override
    public void actionPerformed(final java.awt.event.ActionEvent evt) {
        owner.dispose();
        owner.saved = false;
    }
}
