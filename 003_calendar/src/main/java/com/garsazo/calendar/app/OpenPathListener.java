/*
 * Holds one path from construction and hands it to Browser.browse on every action event.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenPathListener implements ActionListener{
    private final String path;

    OpenPathListener(AppConstants appConstants,String p){
        this.path = p;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent){
       Browser.browse(this.path);
    }
}
