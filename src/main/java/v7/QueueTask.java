package v7;

/** A named task of a TaskQueue. */
public class QueueTask {
    public final String name;
    public final Runnable block;

    public QueueTask(String name, Runnable block) {
        this.name = name;
        this.block = block;
    }
}
