/*
 * Wraps java.util.Timer so that each schedule call cancels whatever this instance ran before and
 * starts a fresh Timer, because a cancelled Timer cannot be reused. The static helpers let callers
 * keep one nullable reference: restart cancels it and returns a replacement, and cancelTask
 * returns null for reassignment.
 */
package app.util.timer;

import java.util.Timer;
import java.util.TimerTask;

public class TaskScheduler {

    private TimerTask task;
    private Timer timer;

    public static TaskScheduler start(TimerTask task, long... params) {
        return new TaskScheduler().schedule2(task, params);
    }

    public static TaskScheduler restart(TaskScheduler scheduler, TimerTask task, long... params) {
        cancelTask(scheduler);
        return TaskScheduler.start(task, params);
    }

    public static TaskScheduler cancelTask(TaskScheduler scheduler) {
        if (scheduler != null) {
            scheduler.cancel();
        }
        return null;
    }

    public TaskScheduler scheduleAfter(TimerTask task, long period) {
        this.cancel();
        this.task = task;
        timer = new Timer();
        timer.schedule(this.task, period);
        return this;
    }

    /**
     * One value means a single run after that many milliseconds. Two values mean that delay, then
     * repeated fixed-delay runs every second value in milliseconds. A null or empty array only
     * cancels. A TimerTask can be scheduled only once, so each call needs a new task.
     */
    public TaskScheduler schedule2(TimerTask task, long... params) {
        cancel();
        if (params == null || params.length < 1) {
            return this;
        }
        this.task = task;
        timer = new Timer();
        if (params.length > 1) {
            timer.schedule(this.task, params[0], params[1]);
        } else {
            timer.schedule(this.task, params[0]);
        }

        return this;
    }

    public TaskScheduler cancel() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
        }
        return this;
    }

}
