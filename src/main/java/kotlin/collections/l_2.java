package kotlin.collections;

/** Process-wide statics. */
public final class l_2 {
    /** The OAID provider MarketInitializer chose for this device; null until the first choice. */
    public static e4.a_2 k;
}
