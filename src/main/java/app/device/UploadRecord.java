package app.device;

/** A row of the upload table: which file was uploaded, and when; kind 1 is a crash upload. */
public final class UploadRecord {
    public final int kind;
    public String path;
    public long time;

    public UploadRecord(int kind) {
        this.kind = kind;
    }
}
