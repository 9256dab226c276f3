/*
 * Carries one monitor measurement to an SDKMonitor: start and end times, service, category, metric
 * name, status and extra JSON. Mode 0 sends it to method a, and any other mode sends it to method
 * b. All values sit in final fields set at construction, so the task can be posted and run later
 * with the same arguments.
 */
package app.monitor;

import com.bytedance.framwork.core.apm.SDKMonitor;

import org.json.JSONObject;

public final class MonitorTask implements Runnable {
    public final int mode;
    public final String category;
    public final long endTime;
    public final JSONObject extra;
    public final String metricName;
    public final SDKMonitor monitor;
    public final String serviceName;
    public final long startTime;
    public final int status;

    /**
     * Arguments are stored unchanged and passed on in the same order, start time first, when run
     * calls the monitor.
     */
    public MonitorTask(SDKMonitor monitor, long startTime, long endTime, String serviceName, String category, String metricName, int status, JSONObject extra, int mode) {
        this.mode = mode;
        this.monitor = monitor;
        this.startTime = startTime;
        this.endTime = endTime;
        this.serviceName = serviceName;
        this.category = category;
        this.metricName = metricName;
        this.status = status;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // The mode selects which of the two monitor entry points receives the values
        switch (this.mode) {
            case 0:
                this.monitor.a(this.startTime, this.endTime, this.serviceName, this.category, this.metricName, this.status, this.extra);
                return;

            default:
                this.monitor.b(this.startTime, this.endTime, this.serviceName, this.category, this.metricName, this.status, this.extra);
                return;
        }
    }
}
