package common;

/** A file the crash code could not delete after its upload: its path, when, and the record kind (1: a log zip). */
public class FileRecord {
    public final int kind;
    public String path;
    public long time;

    public FileRecord(int kind) {
        this.kind = kind;
    }
}
