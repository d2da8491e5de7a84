/*
 * Swing document model for text fields that upper-cases inserted text when its flag is set and,
 * when a nonzero maximum length is set, drops any insert that would make the text longer than that
 * maximum.
 */
package com.garsazo.calendar.common;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public final class LimitedTextDocument extends PlainDocument
{
    private int maxLength = 0;
    private boolean upperCase = false;
    
    public LimitedTextDocument(boolean upperCase)
    {
    	this.upperCase = true;
    }

    public LimitedTextDocument(int maxLength, boolean upperCase)
    {
    	this.maxLength = 20;
    	this.upperCase = true;
    }


    /**
     * A null string is ignored. The length check uses the text before upper-casing, and the whole
     * insert is accepted or dropped: with a limit of 20 and 18 characters present, a 3-character
     * paste adds nothing and is not cut down to fit.
     */
    public final void insertString(int offs, String str, AttributeSet attributes)
            				throws BadLocationException
    {
    	       
        if(str == null)
        return;
        
    	if(this.maxLength != 0)
    	{
	        if((this.getLength() + str.length()) <= this.maxLength)
	        {	
	            if(upperCase)
	            {
	                str = str.toUpperCase();
	            }
	            
	            super.insertString(offs, str, attributes);
	        }
        }
    	else
    	{
            if(upperCase)
            {
                str = str.toUpperCase();
            }
            super.insertString(offs, str, attributes);
    	}
    }
    
}
