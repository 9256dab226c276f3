package app.files;

import android.content.Context;

import java.io.File;

/** Where native crashes are kept: files/npth/NativeCrash/<dir>, with info.json beside the dump. */
public final class CrashFiles {
    private CrashFiles() {
    }

    public static File crashDir(Context context, String dirName) {
        return new File(new File(context.getFilesDir(), "npth/NativeCrash"), dirName);
    }

    public static File infoFile(Context context, String dirName) {
        return new File(crashDir(context, dirName), "info.json");
    }
}
