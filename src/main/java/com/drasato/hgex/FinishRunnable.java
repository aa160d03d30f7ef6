/*
 * Lets an activity's finish call be queued and run later as a task.
 */
package com.drasato.hgex;

// Finishes the given activity.
final class FinishRunnable implements Runnable {
  final HGEXActivity activity;
  FinishRunnable(HGEXActivity activity) {
    this.activity = activity;
  }
  public void run() {
    activity.finish();
  }
}
