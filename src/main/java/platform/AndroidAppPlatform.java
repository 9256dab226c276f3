package platform;

import android.content.Context;

import common.AppGlobals;

/** Android: the application context is the one given, else the app's. */
public class AndroidAppPlatform extends AppPlatform {
    public volatile Context applicationContext;

    public Context getApplicationContext() {
        return applicationContext != null ? applicationContext : AppGlobals.getContext();
    }
}
