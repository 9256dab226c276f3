package scheduler;

import android.os.Message;

/** A message waiting for its handler, to be sent at time (uptime ms). */
public class QueuedMessage {
    public final Message message;
    public final long time;

    public QueuedMessage(Message message, long time) {
        this.message = message;
        this.time = time;
    }

    /** The same time, under the name ActionRunnable type 15 reads. */
    public long getUptime() {
        return time;
    }
}
