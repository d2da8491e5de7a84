/*
 * Defines two logging levels, STDOUT and STDERR, both ranked just above INFO.
 */
package com.garsazo.calendar.common;

import java.util.logging.Level;

/**
 * Applies levels to log entries. Differentiates between source.
 *
 */
public final class LogLevel extends Level {

    /**
     * INFO is 800, so this is 853: loggers at INFO pass it, loggers at WARNING drop it.
     */
    public static Level STDOUT = new LogLevel("STDOUT", Level.INFO.intValue() + 53);
    public static Level STDERR = new LogLevel("STDERR", Level.INFO.intValue() + 54);

    private LogLevel(String name, int value) {
        super(name, value);
    }
}
