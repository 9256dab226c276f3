package app.sequence;

/** The version of the event sequence format. */
public final class SequenceConfig {
    public static final int version = 1;

    private SequenceConfig() {
    }
}
