package app.callback;

import java.io.File;

import common.AppGlobals;

/** The crash SDK's storage directories: the root under the app's files directory. */
public final class StorageDirs {
    private static volatile StorageDirs instance;
    public final File rootDir;

    private StorageDirs(File rootDir) {
        this.rootDir = rootDir;
    }

    public static StorageDirs getInstance() {
        if (instance == null) {
            synchronized (StorageDirs.class) {
                if (instance == null) {
                    instance = new StorageDirs(new File(AppGlobals.getContext().getFilesDir(), "npth"));
                }
            }
        }
        return instance;
    }
}
