package app.dialog;

import android.content.DialogInterface;

/**
 * Button and cancel events of a download dialog. Its implementers handle different sets of
 * events (back dialog, download prompt, app-link and market dialogs), so every event has a
 * default that ignores it.
 */
public interface DialogCallback {
    default void onPositive(DialogInterface dialog) {
    }

    default void onNegative(DialogInterface dialog) {
    }

    default void onCancel(DialogInterface dialog) {
    }

    default void onPositiveClick(DialogInterface dialog) {
    }

    default void onNegativeClick(DialogInterface dialog) {
    }

    default void onDialogCancel(DialogInterface dialog) {
    }

    default void onAppLinkDialogClick(DialogInterface dialog) {
    }

    default void onDialogDismissed(DialogInterface dialog) {
    }

    default void onMarketCancel(DialogInterface dialog) {
    }
}
