package crash;

/** One crash report to upload: its id and whether its upload succeeded. */
public class UploadConfig {
    public final String id;
    public volatile boolean uploaded;

    public UploadConfig(String id) {
        this.id = id;
    }
}
