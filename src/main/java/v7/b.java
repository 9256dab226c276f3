package v7;

/** A named task of a TaskQueue. */
public class b {
    public final String name;
    public final Runnable block;

    public b(String name, Runnable block) {
        this.name = name;
        this.block = block;
    }
}
