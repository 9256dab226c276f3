package app.logs;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** The npth log lines waiting to be written to npth_log.db. */
public class LogStore {
    public final Queue<String> entries = new ConcurrentLinkedQueue<>();
}
