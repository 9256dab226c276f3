package app.task;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Map;

/** The npth store of one kind: its values live in the given preferences (NpthGlobals sets "npth"). */
public final class TaskStore {
    /** Values used where the preferences hold none (none are set by default). */
    public static final Map<String, Object> defaults = Collections.emptyMap();

    public final int kind;
    public SharedPreferences prefs;

    public TaskStore(int kind) {
        this.kind = kind;
    }
}
