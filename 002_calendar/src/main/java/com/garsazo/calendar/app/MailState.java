/*
 * Per-file mail status that MailTask resets and that MailSender marks sent once the file is handed
 * off.
 */
package com.garsazo.calendar.app;

import java.io.File;

public final class MailState
{
  int attempts = 0;
  boolean sent = false;
  boolean busy = false;
  private boolean pending = false;
  File file;

  public MailState(File paramFile)
  {
    file = paramFile;
  }
}
