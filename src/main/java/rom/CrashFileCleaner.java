package rom;

import java.io.File;

/** File removal of the crash code. */
public final class CrashFileCleaner {
    private CrashFileCleaner() {
    }

    /** Deletes file, or a folder with everything in it; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /** Deletes dir/name. */
    public static void deleteIn(File dir, String name) {
        delete(new File(dir, name));
    }

    /** Marks the file at path as uploaded: an empty path + ".uploaded" beside it. */
    public static boolean markUploaded(String path) {
        try {
            return new File(path + ".uploaded").createNewFile();
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
