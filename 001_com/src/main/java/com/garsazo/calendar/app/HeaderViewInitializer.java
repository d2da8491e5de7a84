package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.beans.PropertyVetoException;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.garsazo.calendar.common.CellWrapper;
import com.garsazo.calendar.common.PlatformUtil;

final class HeaderViewInitializer implements Runnable {
    private CalendarFrame owner;
    
    HeaderViewInitializer(CalendarFrame pane) {
        this.owner = pane;
    }
    
    @Override
    public final void run() {
        // Store current year and month of the view
        this.owner.viewYear = this.owner.calendar.getCalendarItem(this.owner.calendar.getLastId()).getYear();
        this.owner.viewMonth = this.owner.calendar.getCalendarItem(this.owner.calendar.getLastId()).getMonth();
        
        // Create a panel to hold all the pieces of the calendar
        this.owner.calendarPanel = new JPanel(new BorderLayout());
        
        // Create a panel to hold the week label and add it to the main panel
        String weekLabel = this.owner.calendar.getCalendarItem(0).getYear() + "-" + PlatformUtil.monthName(this.owner.calendar.getCalendarItem(0).getMonth()) + "-" + this.owner.calendar.getCalendarItem(0).getDay();
        
        if (!weekLabel.equalsIgnoreCase("0-JANUARY-0")) {
            JPanel weekPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            weekPanel.add(new JLabel("<html><span style='font-family:courier; font-weight:bold'>" + weekLabel + "</span></html>"));
            this.owner.calendarPanel.add(weekPanel, BorderLayout.NORTH);
        }
        
        // Add everything to panel and set it to visible
        this.owner.calendarPanel.add(this.owner.buildWeekTimeColumn(), BorderLayout.WEST);
        this.owner.calendarPanel.add(this.owner.buildDayGrid(), BorderLayout.CENTER);
        this.owner.getContentPane().add(new CellWrapper(this.owner.calendarPanel), BorderLayout.CENTER);
        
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
