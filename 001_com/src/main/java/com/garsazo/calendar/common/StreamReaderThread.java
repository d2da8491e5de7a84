package com.garsazo.calendar.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads a process's output to its end, so that QueryRunner can wait for the process.
 */
final class StreamReaderThread extends Thread
{
  private final InputStream in;
  private final StringBuilder output = new StringBuilder();

  StreamReaderThread(InputStream in)
  {
    this.in = in;
  }

  public void run()
  {
    try (Reader reader = new InputStreamReader(in))
    {
      int c;
      while ((c = reader.read()) != -1) output.append((char) c);
    }
    catch (IOException e) {}
  }

  String getOutput()
  {
    return output.toString();
  }
}
