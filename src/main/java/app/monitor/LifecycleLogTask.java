/*
 * Does one of two jobs, chosen by mode, when run. Mode 0 forwards a tag, JSON params and a time to
 * an SDKMonitor's common-log method. Any other mode records a lifecycle event in an AppState's
 * bounded history. When g.q is above zero, it also appends a line for that event to the current
 * lifecycle log file. The constructor stores every argument so the work can run later on another
 * thread.
 */
package app.monitor;

import app.device.FormatUtils;
import app.state.AppState;
import app.state.LifecycleEvent;
import app.util.FileUtils;

import com.apm.insight.g;
import com.bytedance.framwork.core.apm.SDKMonitor;

import java.io.File;
import java.util.Date;
import java.util.LinkedList;

import kotlin.collections.ProcessGlobals;

import org.json.JSONObject;

public final class LifecycleLogTask implements Runnable {
    /**
     * An SDKMonitor in mode 0, an AppState in any other mode.
     */
    public final Object target;
    public final String tag;
    /**
     * The JSON params in mode 0, the event text in any other mode.
     */
    public final Object payload;
    public final long time;
    public final int mode;

    public LifecycleLogTask(long time, Object target, int mode, String tag, Object payload) {
        this.mode = mode;
        this.target = target;
        this.tag = tag;
        this.payload = payload;
        this.time = time;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SDKMonitor monitor = (SDKMonitor) this.target;
                JSONObject params = (JSONObject) this.payload;
                long time = this.time;
                monitor.monitorCommonLogInternal(this.tag, params, time);
                return;

            default:
                long eventTime = this.time;
                String content = (String) this.payload;
                String lifecycle = this.tag;
                try {
                    AppState state = (AppState) this.target;
                    LinkedList list = state.events;
                    LifecycleEvent event;
                    // Once the history is full, the oldest entry is moved to the end and reused
                    if (list.size() >= state.maxSize) {
                        event = (LifecycleEvent) list.poll();
                        // poll can return null, and in that case a new event is created below
                        // instead.
                        if (event != null) {
                            list.add(event);
                        }
                    } else {
                        event = null;
                    }
                    if (event == null) {
                        event = new LifecycleEvent();
                        event.content = content;
                        event.time = eventTime;
                        event.lifecycle = lifecycle;
                        list.add(event);
                    }
                    // Overwrites a reused event: with maxSize 3 and three events held, the oldest
                    // is moved to the end and now carries this event, so the list stays at three.
                    event.content = content;
                    event.lifecycle = lifecycle;
                    event.time = eventTime;
                } catch (Throwable unused) {
                }

                // Errors in the history step are swallowed so the file step still runs; the file
                // line is written only when g.q is above zero.
                int i = g.q;
                if (i <= 0) {
                    return;
                }
                if (i == 0) {
                    return;
                }
                try {
                    File logFile = ProcessGlobals.currentLifecycleLog();
                    if (logFile != null) {
                        // Each line holds the process id, activityLifeCycle, the formatted event
                        // time, a colon, then the lifecycle tag and content.
                        FileUtils.appendText(ProcessGlobals.processId + " activityLifeCycle " + FormatUtils.dateFormat().format(new Date(eventTime)) + " : " + lifecycle + " " + content + "\n", logFile, true);
                    }
                    return;
                } catch (Throwable unused2) {
                    return;
                }
        }
    }
}
