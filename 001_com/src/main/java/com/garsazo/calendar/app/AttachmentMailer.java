/*
 * Sends a file to a mail address by trying a helper first and then a route chosen by platform. The
 * constructor does all the work. QueryRunner.tryMailAttachment is tried first. If it reports
 * failure, Windows opens a mailto URI through Desktop and shows a notice, and other systems run an
 * AppleScript with the file path. Any exception on those routes falls back to building an
 * attachment file with QueryRunner.createAttachmentFile and opening it with the desktop's default
 * handler.
 */
package com.garsazo.calendar.app;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;

import javax.swing.JFrame;

import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.common.MessageBox;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.common.QueryRunner;

final class AttachmentMailer {

  AttachmentMailer(EmailAttachment emailAttachment) {
    try {
      boolean success = QueryRunner.tryMailAttachment(emailAttachment.file.
          getAbsolutePath(), emailAttachment.address);
      // A true result means the helper handled the mail, so no other route runs.
      if (success) {
        return;
      }
      if (PlatformUtil.isWindows()) {
        // Backslashes become forward slashes so the Windows path fits into the URI; a path that
        // URI syntax rejects makes new URI throw and sends control to the fallback below.
        String uriString = "mailto:" + emailAttachment.address + "?attachment=" +
        PlatformUtil.toPathString(emailAttachment.file.getAbsolutePath()).replace(
            "\\", "/");
        URI uri = new URI(uriString);
        Desktop desktop = Desktop.getDesktop();
        desktop.mail(uri);

        // The restriction notice is shown after the mail client has been asked to open.
        Messages messages = new Messages();
        MessageBox mb = new MessageBox(new JFrame(),
                      messages.getString("textMesg.emailAttachmentRestriction"));
        mb.show();
        mb.start();

      }
      else {

        // Run the AppleScript that fills in the mail
        String[] oa = {"osascript", (LicenseManager.getJavaDir() + File.separator + "mail.applescript"),
            emailAttachment.file.getAbsolutePath()};
        // exec returns without waiting for the script; the script is mail.applescript in
        // LicenseManager.getJavaDir(), and the attachment path is its only argument.
        Runtime.getRuntime().exec(oa);
       }
    } catch (Exception ex) {
      // Reached on any failure above, such as a URI syntax error or a failing exec; the address
      // goes in with three empty strings and a one-element list.
      ArrayList<File> fileList = new ArrayList<File> ();
      fileList.add(emailAttachment.file);
      File file = QueryRunner.createAttachmentFile(emailAttachment.address, "", "", "", fileList);
      try {
        Desktop desktop = Desktop.getDesktop();
        desktop.open(file);
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

}
