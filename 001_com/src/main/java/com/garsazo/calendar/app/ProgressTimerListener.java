/*
 * Runs on each tick of the progress dialog's timer, copying the worker's progress into the bar;
 * when the worker is done it stops the timer and closes the dialog.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Class to listen to progress bar timer events.
*/
final class ProgressTimerListener implements ActionListener {
  private ProgressDialog dialog;

  ProgressTimerListener(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent event) {
    dialog.progressBar.setValue(dialog.worker.getProgress());

    if (dialog.worker.isDone()) {
      dialog.timer.stop();
      dialog.dispose();
    }
  }
}
