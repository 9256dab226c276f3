package timer;

import android.os.Message;

/** A message waiting for its handler, to be sent at uptime (ms). */
public class TimedMessage {
    public final Message message;
    public final long uptime;

    public TimedMessage(Message message, long uptime) {
        this.message = message;
        this.uptime = uptime;
    }
}
