/*
 * Scrolls a GUIDiagMenu's grid to a pixel offset when its timer fires, moving the work to the UI
 * thread with View.post and then cancelling the menu's timer so the task runs once.
 */
package com.jaltanex.diag.diagview;

import java.util.TimerTask;

import app.util.timer.TaskScheduler;

class ScrollTask extends TimerTask {
    final GUIDiagMenu menu;
    final int offset;

    ScrollTask(GUIDiagMenu menu, int offset) {
        this.menu = menu;
        this.offset = offset;
    }

    @Override
    public void run() {
        this.menu.mGridView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Focus is requested before scrolling; any exception is printed so the timer
                    // is still cancelled.
                    ScrollTask.this.menu.mGridView.requestFocus();
                    ScrollTask.this.menu.mGridView.scrollTo(0, ScrollTask.this.offset);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TaskScheduler.cancelTask(ScrollTask.this.menu.timer);
            }
        });
    }
}
