package app.device;

/**
 * A small value of a kind and three slots, built once and compared by identity (FrameUtils keeps a
 * default one, with empty slots, beside the current one).
 */
public final class Marker {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public Marker(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
