package com.garsazo.calendar;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import com.garsazo.calendar.app.MainLauncher;
import com.garsazo.calendar.common.HolidayDao;

/** A fresh copy of the data template, set as the program's data folder. */
public final class TestData {

    /**
     * Each call points the program at a new temp copy of "data", so tests never write to the
     * template.
     */
    public static File freshDataFolder() throws IOException {
        File dir = Files.createTempDirectory("scl-data").toFile();
        HolidayDao.copyRecursive(new File("data"), dir);
        MainLauncher.dataPath = dir.getAbsolutePath();
        return dir;
    }
}
