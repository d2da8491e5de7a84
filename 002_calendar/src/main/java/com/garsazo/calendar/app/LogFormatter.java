/*
 * Formats each log record as one line: the record's time as year/month/day with a 12-hour clock, a
 * dash, and the parameter-filled message from Formatter.formatMessage. Head and tail use the
 * default Formatter behaviour.
 */
package com.garsazo.calendar.app;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

final class LogFormatter extends Formatter
{
  /**
   * hh is the 12-hour clock with no AM/PM marker, so 01:00 and 13:00 both print as 01.
   */
  private final DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
  private MainLauncher mainLauncher;

  LogFormatter(MainLauncher paramMainLauncher)
  {
    mainLauncher = paramMainLauncher;
  }

  public final String format(LogRecord paramLogRecord)
  {
    StringBuilder localStringBuilder = new StringBuilder(1000);
    localStringBuilder.append(dateFormat.format(new Date(paramLogRecord.getMillis()))).append(" - ");
    localStringBuilder.append(formatMessage(paramLogRecord));
    localStringBuilder.append("\n");
    return localStringBuilder.toString();
  }

  public final String getHead(Handler paramHandler)
  {
    return super.getHead(paramHandler);
  }

  public final String getTail(Handler paramHandler)
  {
    return super.getTail(paramHandler);
  }
}
