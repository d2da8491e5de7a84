/*
 * Shows itself as a splash window, then starts a thread named SplashThread that runs StartupTask.
 * That task replaces this window with the main frame through SplashDisplayTask.
 */
package com.garsazo.calendar.common;

import javax.swing.JFrame;
import javax.swing.JWindow;

/**
 * Displays a splash screen until a given window initializes.
 *
 */
public final class StartupDialog extends JWindow {

    public StartupDialog(Messages localizer, JFrame owner, JFrame window, String maxDimension, int frameWidth, int frameHeight) {

        super(owner);

        Runnable splashTask = new SplashDisplayTask(this, maxDimension, window, frameWidth, frameHeight);
        Runnable task = new StartupTask(this, splashTask, window, localizer);

        // Made visible before the thread starts, so the splash appears before the task can hide
        // it.
        setVisible(true);

        Thread startupThread = new Thread(task, "SplashThread");
        startupThread.start();
    }
}
