/*
 * Stores the address given at construction and passes it to Browser.browse whenever the action
 * fires.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenUrlListener implements ActionListener{
    private final String path;

    OpenUrlListener(AppConstants appConstants,String uRL){
        this.path = uRL;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent){
       Browser.browse(this.path);
    }
}
