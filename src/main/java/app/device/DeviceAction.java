package app.device;

import android.os.Environment;

/** Cleanup of old device-id files; kind 1 cleans the external storage root. */
public final class DeviceAction extends DeprecatedFileCleaner {
    public final int kind;

    public DeviceAction(int kind) {
        super(new String[] {kind == 1 ? Environment.getExternalStorageDirectory().getPath() : null});
        this.kind = kind;
    }
}
