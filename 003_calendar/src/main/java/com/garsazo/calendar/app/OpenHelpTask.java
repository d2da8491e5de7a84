package com.garsazo.calendar.app;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import com.garsazo.calendar.data.SettingStore;
import com.garsazo.calendar.printing.AppIcons;

final class OpenHelpTask
    implements Runnable {

    // Constructor of the task
    OpenHelpTask(final Workspace controller) {

        super();
    }

    // Run the task
    public final void run() {

        final File helpFile;

        // Choose the PDF help file or the CHM help file
        if (AppIcons.useHelpPdf()) {
            helpFile = new File(
                SettingStore.resolvePath("hlp"),
                "SmartCalendar-Help-File.pdf");
        } else {
            helpFile = new File(SettingStore.resolvePath("hlp"), "calendar.chm");
        }
        if (helpFile.exists()) {

            // Open the help file with the default application
            if (Desktop.isDesktopSupported()) {
                try {

                    // Launch the default application associated to the file
                    final Desktop desktop = Desktop.getDesktop();
                    desktop.open(helpFile);
                } catch (final IOException i) {
                    i.printStackTrace();
                }
            }
        } else {

            // Open the online help
            AppHelpers.openUrl("https://www.vendor.example/eng/smart-calendar-create-calendar.php");
        }
    }
}
