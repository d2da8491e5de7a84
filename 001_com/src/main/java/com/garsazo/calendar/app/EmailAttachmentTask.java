package com.garsazo.calendar.app;

import com.garsazo.calendar.common.BackgroundTask;

/**
 * Swing worker to execute email and attachment
 */
final class EmailAttachmentTask
    extends BackgroundTask {
  private EmailAttachment attachment;

  EmailAttachmentTask(EmailAttachment attachment) {
    super();
    this.attachment = attachment;
  }

  @Override
  public final Object doInBackground() {
    return new AttachmentMailer(attachment);
  }

  /** Mails the attachment off the event dispatching thread. */
  final void send() {
    start();
  }
}
