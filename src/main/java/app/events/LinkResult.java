package app.events;

/** The outcome of opening a link: 1 URL opened, 2 URL failed, 3 package opened, 4 package failed, 5 market opened, 6 market failed. */
public class LinkResult {
    private final int type;
    public final String message;

    public LinkResult(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }
}
