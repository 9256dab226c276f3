package app.monitor;

import java.util.LinkedList;

/** APM events kept until the monitor is ready; each list is guarded by its own lock. */
public final class MonitorCache {
    public final LinkedList<ServiceEvent> serviceEvents = new LinkedList<>();
    public final LinkedList<CommonLogEvent> commonLogs = new LinkedList<>();
    public final LinkedList<SlaEvent> slaEvents = new LinkedList<>();
}
