package scheduler;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Sends messages to handler once it exists; until then they wait in frontQueue (to go first) or
 * timedQueue (with their time). ActionRunnable types 15 and 24 send the waiting ones.
 */
public class QueuedHandler {
    public final Queue<Message> frontQueue = new ConcurrentLinkedQueue<>();
    public final Queue<QueuedMessage> timedQueue = new ConcurrentLinkedQueue<>();
    public volatile Handler handler;

    public void sendAtFront(Message message) {
        Handler h = handler;
        if (h == null) {
            frontQueue.add(message);
        } else {
            h.sendMessageAtFrontOfQueue(message);
        }
    }

    public void sendDelayed(Message message, long delayMillis) {
        Handler h = handler;
        long time = SystemClock.uptimeMillis() + delayMillis;
        if (h == null) {
            timedQueue.add(new QueuedMessage(message, time));
        } else {
            h.sendMessageAtTime(message, time);
        }
    }
}
