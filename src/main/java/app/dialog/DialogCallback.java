package app.dialog;

import android.content.DialogInterface;

/** The buttons and dismissal of the downloader's app-link dialog. */
public interface DialogCallback {
    void onAppLinkDialogClick(DialogInterface dialog);

    void onDialogDismissed(DialogInterface dialog);

    void onMarketCancel(DialogInterface dialog);
}
