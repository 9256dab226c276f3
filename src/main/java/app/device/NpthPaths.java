package app.device;

import android.content.Context;

import java.io.File;

/** Where the npth (crash SDK) keeps its files: rootDir, and its settings file in it. */
public final class NpthPaths {
    public final File rootDir;
    public final File settings;

    public NpthPaths(Context context) {
        this.rootDir = new File(context.getFilesDir(), "npth");
        this.settings = new File(rootDir, "settings.json");
    }
}
