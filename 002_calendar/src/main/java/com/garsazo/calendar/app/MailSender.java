/*
 * Mails a MailState's file as an attachment when constructed. It first tries
 * MailHelper.trySendMail; if that reports failure, it passes the attachment to the desktop mail
 * client through JDIC on Windows or runs an AppleScript through osascript otherwise, then marks
 * the state sent. Any exception instead creates a mail file carrying the attachment and opens it
 * with the desktop, leaving sent unchanged.
 */
package com.garsazo.calendar.app;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.Message;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.util.MailHelper;

final class MailSender
{
  private MailState attachment;

  MailSender(MailState paramMailState)
  {
    attachment = paramMailState;
    try
    {
      boolean x = MailHelper.trySendMail(paramMailState.file.getAbsolutePath());
      if (!x)
      {
        if (AppUtils.isWindows())
        {
          Message message = new Message();
          ArrayList<String> attachments = new ArrayList<String>();
          attachments.add(paramMailState.file.getAbsolutePath());
          message.setAttachments(attachments);
          Desktop.mail(message);
          paramMailState.sent = true;
        }
        else
        {
          // The script is LicenseRecord.getJavaPath() plus mail.applescript, and the attachment
          // path is its only argument.
          String[] arrayOfString = {
              "osascript",
              LicenseRecord.getJavaPath() + File.separator + "mail.applescript",
              paramMailState.file.getAbsolutePath() };
          // sent is set once the process starts, because exec does not wait for the script to
          // finish.
          Runtime.getRuntime().exec(arrayOfString);
          paramMailState.sent = true;
        }
      }
      else
      {
        paramMailState.sent = true;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      // Fall back to opening a prepared mail file with the attachment
      ArrayList<File> arrayOfArrayList = new ArrayList<File>();
      arrayOfArrayList.add(paramMailState.file);
      File localFile = MailHelper.createMailFile("", "", "", "", arrayOfArrayList);
      try
      {
        java.awt.Desktop localDesktop = java.awt.Desktop.getDesktop();
        localDesktop.open(localFile);
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
  }
}
