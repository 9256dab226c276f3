package app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** File helpers of the crash code. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Writes text (UTF-8) to file, after its content when append is set; the folder is made if missing. */
    public static void appendText(String text, File file, boolean append) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Deletes the file named name in dir, if there. */
    public static boolean removeFile(File dir, String name) {
        return new File(dir, name).delete();
    }
}
