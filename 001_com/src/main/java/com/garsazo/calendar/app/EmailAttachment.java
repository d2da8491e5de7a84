/*
 * Holds a file and the mail address it is sent to, as read by AttachmentMailer.
 */
package com.garsazo.calendar.app;

import java.io.File;

public final class EmailAttachment {
  File file;
  String address;

  public EmailAttachment(File f, String addr) {
    file = f;
    address = addr;
  }
}
