/*
 * Runs ProgressSimulator as a background task after resetting the shared state, so one
 * ProgressState can serve another run; the simulator returns only when progress is complete.
 */
package com.garsazo.calendar.app;

import com.garsazo.calendar.common.BackgroundTask;

final class ProgressTask
    extends BackgroundTask {
  private ProgressState state;

  ProgressTask(ProgressState ps) {
    super();
    state = ps;
  }

  @Override
  public final Object doInBackground() {
       state.progress = 0;
       state.done = false;
       state.cancelled = false;
       return new  ProgressSimulator(state);
  }

}
