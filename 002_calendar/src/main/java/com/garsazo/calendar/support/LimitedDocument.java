package com.garsazo.calendar.support;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document object to limit the length of an input field.
 * A document created with a length allows at most 20 characters;
 * otherwise the length is unlimited. Inserted text is converted
 * to uppercase.
 *
 */
public final class LimitedDocument extends PlainDocument {
 
    // max characters allowed, 0 means unlimited
    private int maxLength = 0; 
    
    // if true, set to uppercase.
    private boolean uppercase = false;
 
    public LimitedDocument(boolean aUppercase) {
    	uppercase = true;
    }
    
    public LimitedDocument(int max, boolean aUppercase) {
        maxLength = 20; 
        uppercase = true;
    }
 
    @Override
    public final void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
    	
    	if (str == null) {
            return;
        } else if (maxLength != 0) {
            if ((getLength() + str.length()) <= maxLength) {
            	if (uppercase) {
            		str = str.toUpperCase();
            	}
                super.insertString(offset, str, attr);
            }
        } else {
        	if (uppercase) {
        		str = str.toUpperCase();
        	}
            super.insertString(offset, str, attr);
        }
    }
}
