package app.rom;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads the device id kept in a file under a storage directory. */
public final class DeviceIdFile {
    public static final String ID_FILE = "device_id";

    private DeviceIdFile() {
    }

    /** The trimmed content of dir/device_id, or null when the file does not exist. */
    public static String readIdFromFile(String dir) throws IOException {
        File file = new File(dir, ID_FILE);
        if (!file.isFile()) {
            return null;
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
    }
}
