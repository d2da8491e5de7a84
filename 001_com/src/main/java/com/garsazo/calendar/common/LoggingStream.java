/*
 * Collects the bytes written to it and, on each flush, turns the buffered text into one log record
 * at the fixed level, then empties the buffer.
 */
package com.garsazo.calendar.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LoggingStream extends ByteArrayOutputStream
{
    private String lineSeparator;
    private Logger logger;
    private Level level;

    public LoggingStream(Logger logger, Level level)
    {
        super();
        this.logger = logger;
        this.level = level;
        this.lineSeparator = System.getProperty("line.separator");
    }

    public final void flush()
    {
        synchronized (this)
        {
            try
            {
                super.flush();
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
            // The text is taken and the buffer reset under the same lock, so bytes written by
            // another thread during the flush go into the next record.
            String record = this.toString();
            super.reset();

            // A flush after a bare line separator would otherwise log a blank record.
            if (record.length() == 0 || record.equals(this.lineSeparator))
            {
                // avoid empty records
                return;
            }

            logger.logp(this.level, "", "", record);
        }
    }
}
