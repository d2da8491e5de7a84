/*
 * Holds a progress count out of a 1000 maximum, plus done and cancelled flags.
 */
package com.garsazo.calendar.app;

final class ProgressState {
  /**
   * Fields are package-private, so same-package code updates them directly; only progress and done
   * have getters.
   */
  int progress = 0;
  int maxProgress;
  boolean done = false;
  boolean cancelled = false;
  public ProgressState() {
    maxProgress = 1000;
  }
  public final int getProgress() {
    return progress;
  }
  public final boolean isDone() {
    return done;
  }
}
