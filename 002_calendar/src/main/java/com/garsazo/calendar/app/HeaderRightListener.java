package com.garsazo.calendar.app;

/** The text was modified, update the value as we go.
 *
 */
final class HeaderRightListener implements javax.swing.event.DocumentListener {
    /**
     * The owner.
     */
    private HeaderDialog owner;
    /**
     * The text field for the value of the right element.
     */
    private final javax.swing.JTextField field;

    /**
     * Create a new listener.
     *
     * @param headerDialog the owner
     * @param textField the changed control
     */
    HeaderRightListener(final HeaderDialog headerDialog, final javax.swing.JTextField textField) {
        owner = headerDialog;
        field = textField;
    }

    /**
     * Update the header value.
     *
     * @param evt the event
     */
    @Override
    public void insertUpdate(final javax.swing.event.DocumentEvent evt) {
        syncText();
    }

    /**
     * Update the header value.
     *
     * @param evt the event
     */
    @Override
    public void removeUpdate(final javax.swing.event.DocumentEvent evt) {
        syncText();
    }

    /**
     * Update the header value.
     *
     * @param evt the event
     */
    @Override
    public void changedUpdate(final javax.swing.event.DocumentEvent evt) {
        syncText();
    }

    /** Copy the trimmed text to the owner. */
    private void syncText() {
        owner.headerRight = field.getText().trim();
    }
}
