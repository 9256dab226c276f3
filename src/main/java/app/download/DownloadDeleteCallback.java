package app.download;

import dialog.DeleteCallback;

/** Carries out the real delete of an ad download. */
public interface DownloadDeleteCallback extends DeleteCallback {
}
