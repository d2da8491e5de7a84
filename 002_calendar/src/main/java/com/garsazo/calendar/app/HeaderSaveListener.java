package com.garsazo.calendar.app;

/** OK clicked, store the values of the three header elements.
 *
 */
final class HeaderSaveListener implements java.awt.event.ActionListener {
    /**
     * The owner.
     */
    private HeaderDialog owner;

    /**
     * Create a new instance. Store the owner.
     *
     * @param headerDialog the owner.
     */
    HeaderSaveListener(final HeaderDialog headerDialog) {
        super();
        owner = headerDialog;
    }

    /**
     * The `OK'-button was clicked. Store the header values.
     *
     * @param evt the ActionEvent.
     */
    @Override
    public void actionPerformed(final java.awt.event.ActionEvent evt) {
        owner.saveHeaders();
        owner.saved = true;
    }
}
