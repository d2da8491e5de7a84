/*
 * Defines two custom logging levels for captured standard output and error, at 853 and 854, which
 * sits just above INFO (800) and below WARNING (900).
 */
package com.garsazo.calendar.support;

import java.util.logging.Level;

public final class ConsoleLevel
  extends Level
{
  public static Level stdoutLevel = new ConsoleLevel("STDOUT", Level.INFO.intValue() + 53);
  
  public static Level stderrLevel = new ConsoleLevel("STDERR", Level.INFO.intValue() + 54);
  
  private ConsoleLevel(String name, int value)
  {
    super(name, value);
  }
}
