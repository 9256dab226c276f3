package crash;

import android.content.Context;

/** Where a crash upload runs: the app's context. */
public class UploadContext {
    public final Context context;

    public UploadContext(Context context) {
        this.context = context;
    }
}
