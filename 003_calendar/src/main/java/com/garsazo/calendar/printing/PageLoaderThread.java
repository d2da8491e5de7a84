package com.garsazo.calendar.printing;

import java.io.File;
import java.util.Iterator;

/**
 * This class runs in a separate thread and renders the PDF files to images.
 */
final class PageLoaderThread extends Thread {
    private CalendarPrintJob owner;
    
    PageLoaderThread(final CalendarPrintJob owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        // Will notify printing thread when all pages are done.
        synchronized(CalendarPrintJob.renderLock) {
            
            for (final Iterator it = owner.pages.iterator(); it.hasNext();) {
                final File pdf = (File)it.next();
                
                owner.renderedPages.addAll( PdfTools.renderPages(pdf) );
            }
            
            // rendering all pages has finished, so printing thread may now begin.
            owner.pagesReady = true;
            
            // Wake up the printing thread.
            CalendarPrintJob.renderLock.notify();
        }
    }
}
