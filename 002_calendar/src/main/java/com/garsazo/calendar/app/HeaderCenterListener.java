package com.garsazo.calendar.app;

/** The text was modified, update the value as we go.
 *
 */
final class HeaderCenterListener implements javax.swing.event.DocumentListener {
    /**
     * The owner.
     */
    private HeaderDialog owner;
    /**
     * The text field for the value of the center element.
     */
    private final javax.swing.JTextField field;

    /**
     * Create a new listener.
     *
     * @param headerDialog the owner
     * @param textField the changed control
     */
    HeaderCenterListener(final HeaderDialog headerDialog, final javax.swing.JTextField textField) {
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
        owner.headerCenter = field.getText().trim();
    }
}
