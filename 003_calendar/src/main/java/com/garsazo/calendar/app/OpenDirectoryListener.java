/*
 * Keeps the path given at construction and passes it to Browser.browse each time the action fires.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenDirectoryListener implements ActionListener{
    private final String path;

    OpenDirectoryListener(AppConstants appConstants,String path_){
        this.path = path_;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent){
        Browser.browse(this.path);
    }
}
