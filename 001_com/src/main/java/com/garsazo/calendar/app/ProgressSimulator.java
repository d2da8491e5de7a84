/*
 * Advances a shared ProgressState in random steps until it reaches maxProgress, blocking the
 * calling thread: every half second it adds 0 to 499 and clamps at the maximum.
 */
package com.garsazo.calendar.app;

final class ProgressSimulator {

  ProgressSimulator(ProgressState state) {
    while (!state.done) {
      try {
        Thread.sleep(500);
        state.progress += Math.random() * 500;
        if (state.progress >= state.maxProgress) {
          state.done = true;
          state.progress = state.maxProgress;
        }
      }
      catch (InterruptedException e) {
      }
    }
  }
}
