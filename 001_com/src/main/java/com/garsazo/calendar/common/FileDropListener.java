package com.garsazo.calendar.common;

import java.io.File;

/**
 * Is handed the files dropped on the component that a DesktopBinder watches.
 *
 */
public interface FileDropListener {

    void startup(File[] files);
}
