package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;

final class MainFrameInitializer implements Runnable {
    private CalendarFrame owner;
    
    MainFrameInitializer(CalendarFrame pane) {
        this.owner = pane;
    }
    
    @Override
    public final void run() {
        // Store current year and month of the view
        this.owner.viewYear = this.owner.calendar.getCalendarItem(this.owner.calendar.getLastId()).getYear();
        this.owner.viewMonth = this.owner.calendar.getCalendarItem(this.owner.calendar.getLastId()).getMonth();
        
        // Create a panel to hold all the pieces of the calendar
        this.owner.calendarPanel = new JPanel(new BorderLayout());
        
        // Add everything to panel and set it to visible
        this.owner.calendarPanel.add(this.owner.buildToolbar(), BorderLayout.NORTH);
        this.owner.calendarPanel.add(this.owner.buildMonthView(), BorderLayout.CENTER);
        this.owner.getContentPane().add(this.owner.calendarPanel, BorderLayout.CENTER);
        
        // Maximize document windows if this option is selected, else cascade them
        if (OptionsDialog.readMaxDocWindows()) {
            try {
                this.owner.setMaximum(true);
            } catch (PropertyVetoException e1) {
                e1.printStackTrace();
            }
        } else {
            this.owner.setSize(700, 550);
            this.owner.setResizable(true);
            this.owner.setLocation(((MainFrame)owner.parentFrame).getCascadeX(), ((MainFrame)owner.parentFrame).getCascadeY());
            ((MainFrame)owner.parentFrame).increaseCascade();
        }
        
        // Make all components visible
        this.owner.setVisible(true);
    }
}
