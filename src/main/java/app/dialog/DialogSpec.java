package app.dialog;

import android.app.Activity;

/** What a dialog builder has collected so far. */
public final class DialogSpec {
    public Activity activity;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public DialogCallback listener;
    public int style;
}
