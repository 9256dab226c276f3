package app.download;

import android.app.AlertDialog;
import android.app.Dialog;

import app.api.DialogFactory;
import app.dialog.DialogCallback;
import app.dialog.DialogModel;

import org.json.JSONObject;

/** The download code's shared settings, dialog factory and HTTP client. */
public final class DownloadGlobals {
    /** The download settings sent by the server (empty until set). */
    public static JSONObject settings = new JSONObject();

    public static final PostClient httpClient = new PostClient();

    /** Set to replace the plain alert dialogs. */
    public static DialogFactory factory;

    private DownloadGlobals() {
    }

    public static DialogFactory dialogFactory() {
        DialogFactory f = factory;
        return f != null ? f : DownloadGlobals::alertDialog;
    }

    /** An AlertDialog whose buttons and cancel go to the model's listener; null without a live activity. */
    private static Dialog alertDialog(DialogModel model) {
        if (model.activity == null || model.activity.isFinishing()) {
            return null;
        }
        final DialogCallback listener = model.listener;
        AlertDialog.Builder builder = new AlertDialog.Builder(model.activity)
                .setTitle(model.title)
                .setMessage(model.message)
                .setCancelable(model.cancelable);
        if (model.positiveText != null) {
            builder.setPositiveButton(model.positiveText, (dialog, which) -> {
                if (listener != null) {
                    listener.onPositiveClick(dialog);
                }
            });
        }
        if (model.negativeText != null) {
            builder.setNegativeButton(model.negativeText, (dialog, which) -> {
                if (listener != null) {
                    listener.onNegativeClick(dialog);
                }
            });
        }
        builder.setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onDialogCancel(dialog);
            }
        });
        return builder.create();
    }
}
