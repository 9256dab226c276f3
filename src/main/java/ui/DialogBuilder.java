package ui;

import android.content.DialogInterface;

import app.download.DownloadTask;

/** Builds and shows a download dialog; the setters chain, and show() returns the shown dialog's handle. */
public interface DialogBuilder {
    DialogBuilder setTitle(int resId);

    DialogBuilder setMessage(String message);

    DialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener);

    DialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener);

    DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    DialogBuilder getDialogView();

    DownloadTask show();
}
