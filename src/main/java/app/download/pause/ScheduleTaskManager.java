/*
 * Holds the scheduled tasks and posts them to their handlers. create adds one ScheduledTask with a
 * 15000L argument, and only in the main process, so other processes get an empty list and execute
 * only logs a size of 0.
 */
package app.download.pause;

import android.content.Context;
import android.os.Handler;

import app.device.DeviceUtils;

import java.util.ArrayList;

import kotlin.collections.ProcessGlobals;

import schedule.ScheduledTask;

public final class ScheduleTaskManager {

    public static ScheduleTaskManager instance;
    public ArrayList tasks;

    public static ScheduleTaskManager create(Handler handler, Context context) {
        ScheduleTaskManager stm = new ScheduleTaskManager();
        stm.tasks = new ArrayList(3);
        if (DeviceUtils.isMainProcess(context)) {
            stm.tasks.add(new ScheduledTask(1, 15000L, handler));
        }
        return stm;
    }

    public void execute() {
        ArrayList taskList = this.tasks;
        ProcessGlobals.logInfo("[ScheduleTaskManager] execute, task size=" + taskList.size());
        for (Object obj : taskList) {
            ScheduledTask task = (ScheduledTask) obj;
            try {
                // Each post is wrapped, so a failing post is ignored and the remaining tasks are
                // still posted.
                task.handler.post(task);
            } catch (Throwable unused) {
            }
        }
    }
}
