// Stand-in for the ad download SDK's delegate activity (called members only): g(...) asks for a download prompt, b(...) for a market page; d_3 is the dialog listener of the prompt it shows.
package com.ss.android.downloadlib.activity;

import android.app.Activity;

import model.DownloadTask;

public class TTDelegateActivity extends Activity {
    /** The listener of the dialog the activity shows (null when none). */
    public static app.identity.IdentityProvider d_3;

    /** The last prompt asked for: its task, kind, message and button texts. */
    public static DownloadTask promptTask;
    public static int promptKind;
    public static String promptMessage;
    public static String promptPositive;
    public static String promptNegative;

    /** Asks for prompt kind (7 percent, 8 APK size) about task with the given text and buttons. */
    public static void g(DownloadTask task, int kind, String message, String positive, String negative, String extra) {
        promptTask = task;
        promptKind = kind;
        promptMessage = message;
        promptPositive = positive;
        promptNegative = negative;
    }

    /** The last market page asked for: package, ad id and the page's app id. */
    public static String marketPackage;
    public static long marketAdId;
    public static String marketAppId;

    /** Asks to open the market page of packageName for the ad, with the app id read from the market page. */
    public static void b(String packageName, long adId, String appId) {
        marketPackage = packageName;
        marketAdId = adId;
        marketAppId = appId;
    }
}
