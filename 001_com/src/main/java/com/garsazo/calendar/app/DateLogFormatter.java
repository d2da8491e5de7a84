package com.garsazo.calendar.app;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

final class DateLogFormatter
extends Formatter {

    // an instance of this class will be used by the system call to this.format()
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");

    DateLogFormatter(MainLauncher launcher) {
    }

    public final String format(LogRecord logRecord) {
      // StringBuilder to build message
      StringBuilder builder = new StringBuilder(1000);


      // get and format the date/time of the logged info and append to builder followed by a hyphen
      builder.append(dateFormat.format(new Date(logRecord.getMillis()))).append(" - ");

      // get formatted message and append
      builder.append(formatMessage(logRecord));
      // add a new line
      builder.append("\n");
      return builder.toString() ;
    } // end method format

    // return the header string for the log file
@Override
    public final String getHead(Handler h) {
      return super.getHead(h);
    } // end method getHead

    // return the footer string for the log file
@Override
    public final String getTail(Handler h) {
      return super.getTail(h);
    } // end method getTail

  } // end class DateLogFormatter
