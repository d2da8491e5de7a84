/*
 * Builds a blank calendar PDF from the settings held in a BlankCalendarDialog and opens it in the
 * system viewer. In monthly mode it first rejects an end month that comes before the start month.
 * It then renders calendar XML from CalendarModel through a monthly or yearly stylesheet into a
 * temporary file. The PDF properties in AppState are applied to that file, which is then moved to
 * a random file name. The listener reads the dialog's fields directly and writes back its
 * generated flag.
 */
package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import com.garsazo.calendar.config.CalendarModel;
import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.PdfTools;

/**
 * This class handles generation of blank calendar.
 */
final class GenerateListener implements ActionListener {

	/**
	 * The dialog whose public fields supply the mode, range, paper size, orientation and holiday
	 * and week-start options, and which this listener closes.
	 */
	private BlankCalendarDialog dialog;
	
	/**
	 * This class handles generation of blank calendar.
	 * 
	 * @param	dialog	blank calendar dialog
	 */
	GenerateListener(BlankCalendarDialog dialog) {
		
		this.dialog = dialog;
		
	}
	
    public void actionPerformed(ActionEvent e) {

        // The wait cursor stays up through rendering and is reset on every path below.
        dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        //Make sure selected date range is valid.
        if ((dialog.monthly) && ((dialog.toYear < dialog.fromYear) || (dialog.toYear == dialog.fromYear && dialog.toMonth < dialog.fromMonth))) {
        
            // Only monthly mode is range-checked, comparing year first and then month; for
            // example, with equal years, toMonth 2 and fromMonth 5 is rejected. The dialog stays
            // open so the user can correct the range.
            dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            String[] messageLines = new String[1];
            messageLines[0] = dialog.bundle.getString("myCalendarFrame.invalidRange");
            // The message dialog is owned by the calendar dialog and shows the single
            // invalid-range line under the new-calendar title.
            MessageDialog mDialog = new MessageDialog(dialog, dialog.bundle, dialog.bundle.getString("myCalendarFrame.newCalendar"), dialog.bundle.getString("myCalendarFrame.newCalendar"), messageLines, null, IconLoader.getIcon("images/info32.png"));
            mDialog.setVisible(true);
        
        } else {

        	dialog.generated = true;
        	
	        File file = null;

	        //Random file name for the generated pdf.
	        double d = Math.random();
	        // Math.random() is in [0,1), so after scaling and rounding the name falls between 0
	        // and 99999999; for example, 0.5 gives 49999999.5, which rounds to 50000000 and the
	        // name "50000000.pdf".
	        d = d * 99999999;
	        int i = (int) Math.round(d);
	        
	        file = new File(new File(LicenseRecord.getPath("Folder")), i + ".pdf");
	        
	        try {
	            
	            String filename = file.getAbsolutePath();
	
	            //Stylesheet.
	            File inputXsl = new File(LicenseRecord.getPath("xsl") + File.separator + "pdf" + File.separator + "pbcm.xsl");
	            // Yearly mode swaps in the year stylesheet; both paths sit under the "xsl"
	            // folder's pdf subfolder.
	            if (!dialog.monthly) inputXsl = new File(LicenseRecord.getPath("xsl") + File.separator + "pdf" + File.separator + "pbcy.xsl");
	
	            String xmlCal = "";
	            
	            // Without the stylesheet no model is built, and xmlCal keeps its initial value
	            // when rendering is attempted.
	            if(inputXsl.exists()) {
	                
	                CalendarModel model = new CalendarModel();
	
	                if (dialog.monthly) {
	                    model.setRange(dialog.fromYear, dialog.fromMonth, dialog.toYear, dialog.toMonth, dialog.showHoliday);
	                    xmlCal = model.toXml(false, "PDF", dialog.paperSize, dialog.orientation, dialog.sundayStart);
	                } else {
	                    // Yearly mode always covers months 0 through 11 of fromYear, whatever the
	                    // to-fields hold.
	                    model.setRange(dialog.fromYear, 0, dialog.fromYear, 11, dialog.showHoliday);
	                    xmlCal = model.toYearXml(false, "PDF", dialog.fromYear, dialog.paperSize, dialog.orientation, dialog.sundayStart);
	                }
	            } 
	
	            //Create output folder.
	            File fo = new File(filename);
	            // The output folder must exist before the temporary file is written beside the
	            // final one.
	            fo.getParentFile().mkdirs();
	            
	            //Save pdf.
	            File foTemp = new File(fo.getParent(), "_" + fo.getName());
	            // Rendering goes to an underscore-prefixed sibling, so the random final name only
	            // appears once metadata and protection have been applied.
	            AppUtil.renderPdf(xmlCal, inputXsl, foTemp);
	            
	            //Set pdf security.
	            PdfTools.addMetadataAndProtect(foTemp, AppState.titleTextSuffix, AppState.footerText, AppState.titleTextPrefix, AppState.headerText, "Smart Calendar Software", AppState.showToolbar, AppState.autoSave, AppState.showGrid, AppState.noteText);
	
	            //Copy processed pdf to final destination.
	            AppUtil.moveFile(foTemp, fo);
	            
	            // Removes the temporary file once the move has run.
	            foTemp.delete();
	
	            dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	            
	            // Opening in the default viewer is best effort; when Desktop is unsupported or
	            // open fails, the file is simply left on disk.
	            if (Desktop.isDesktopSupported()) {
	    			try {
	    				Desktop desktop = Desktop.getDesktop();
				    	desktop.open(file);
	    	    	} catch (IOException ioe) { /*Fails to preview.*/ }
	    		}
	        
	        } catch (IOException ioe) { }
	
	        // Reached after success or after an IOException skips the rest of the try block.
	        dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	        
	        // Disposal happens only in the valid-range branch.
	        dialog.dispose();
        
        } 
        
        // The generated flag ends up true whichever branch ran.
        dialog.generated = true;
        
    }

}
