package stream;

import app.download.DownloadTask;

/** The receiving end a Source pushes to; setCancellable registers the handle to cancel when the subscriber leaves. */
public interface Emitter {
    void setCancellable(DownloadTask cancellable);
}
