/*
 * Stores the values from PdfPropertiesDialog as named records in the calendar database and copies
 * them into AppState, where GenerateListener reads them when protecting each PDF. One
 * LicenseRecord is reused by setting a new name and value before each save. All eight saves share
 * one connection that is committed once at the end. AppState is updated right after each save, so
 * a failure partway through leaves the earlier values already in AppState.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import com.garsazo.calendar.config.LicenseRecord;

/**
 * Saves pdf properties.
 */
final class PdfPropertiesSaveListener implements ActionListener {

    /**
     * Supplies the input fields, and receives the saved flag and the dispose call.
     */
    private PdfPropertiesDialog dialog;
	
	/**
     * Saves pdf properties.
     * 
     * @param	dialog	pdf properties dialog
     */
    PdfPropertiesSaveListener(PdfPropertiesDialog dialog) {
		
		this.dialog = dialog;
		
	}
    
	public void actionPerformed(ActionEvent e) {
		
	    try {
	        
	    	//Get a connection to the database.
	        Connection connection = AppUtil.openCalendarDatabase();
	          
	        // The same record object is renamed and saved once for each key.
	        LicenseRecord record = new LicenseRecord();

	        record.setName("PDF_SUBJECT");
	        record.setValue(dialog.subjectField.getText());
            record.save(connection);
            // AppState takes the record's value rather than re-reading the field.
            AppState.titleTextPrefix = record.getValue();
            
            record.setName("PDF_AUTHOR");
	        record.setValue(dialog.authorField.getText());
            record.save(connection);
            AppState.titleTextSuffix = record.getValue();
            
            record.setName("PDF_KEYWORDS");
	        record.setValue(dialog.keywordsField.getText());
            record.save(connection);
            AppState.headerText = record.getValue();
            
            record.setName("PDF_TITLE");
	        record.setValue(dialog.titleField.getText());
            record.save(connection);
            AppState.footerText = record.getValue();
            
            record.setName("PDF_PASSWORD");
	        record.setValue(dialog.passwordField.getText());
            record.save(connection);
            AppState.noteText = record.getValue();
            
            // The checkbox state is stored as the strings "TRUE" or "FALSE" and also set as the
            // matching AppState boolean.
            record.setName("PDF_ALLOW_PRINT");
	        if (dialog.allowPrintBox.isSelected()) {
	        	record.setValue("TRUE");
	        	AppState.autoSave = true;
	        } else  { 
	        	record.setValue("FALSE");
	        	AppState.autoSave = false;
	        }
            record.save(connection);
            
            record.setName("PDF_ALLOW_EDIT");
	        if (dialog.allowEditBox.isSelected()) {
	        	record.setValue("TRUE");
	        	AppState.showGrid = true;
	        } else  { 
	        	record.setValue("FALSE");
	        	AppState.showGrid = false;
	        }
            record.save(connection);
            
            record.setName("PDF_ALLOW_COPY");
	        if (dialog.allowCopyBox.isSelected()) {
	        	record.setValue("TRUE");
	        	AppState.showToolbar = true;
	        } else  { 
	        	record.setValue("FALSE");
	        	AppState.showToolbar = false;
	        }
            record.save(connection);
            
            //Commit changes to database and close connection.
            connection.commit();
            connection.close();
            
            dialog.saved = true;
            
            // On an exception the stack trace is printed and the dialog stays open.
            dialog.dispose();
	            
	    } catch (Exception ex) { ex.printStackTrace(); }
	    
	    // saved is true after both the success and the exception paths.
	    dialog.saved = true;
	    
    }
	
}
