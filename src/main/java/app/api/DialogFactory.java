package app.api;

import android.app.Dialog;

import app.dialog.DialogModel;

/** Makes the download code's dialogs from a DialogModel; null when it cannot make one. */
public interface DialogFactory {
    Dialog create(DialogModel model);
}
