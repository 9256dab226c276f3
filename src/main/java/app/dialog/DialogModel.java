package app.dialog;

import android.app.Activity;

/** The dialog a DialogFactory is asked to make. */
public final class DialogModel {
    public Activity activity;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public boolean cancelable;
    public Object extra;
    public DialogCallback listener;
    public int style;
}
