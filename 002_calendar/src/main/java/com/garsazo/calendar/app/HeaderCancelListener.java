package com.garsazo.calendar.app;

/**
 * Closes the header dialog without saving.
 *
 */
final class HeaderCancelListener implements java.awt.event.ActionListener {
    /**
     * The owner.
     */
    private HeaderDialog owner;

    /**
     * Create a new instance. Store the owner.
     *
     * @param headerDialog the owner
     */
    HeaderCancelListener(final HeaderDialog headerDialog) {
        owner = headerDialog;
    }

    /**
     * The `Cancel'-button was clicked. Dispose the dialog.
     *
     * @param evt the ActionEvent.
     */
    @Override
    public void actionPerformed(final java.awt.event.ActionEvent evt) {
        owner.dispose();
        owner.saved = false;
    }
}
