package app.binder;

import android.content.Context;
import android.content.Intent;

import app.support.OpenIdBinderCallback;

/** Binds a service and waits for the callback's answer (monitor.MonitorManager under the name await). */
public class MonitorManager extends monitor.MonitorManager {
    public MonitorManager(Context context, Intent intent, OpenIdBinderCallback callback) {
        super(context, intent, callback);
    }

    public Object await() {
        return fetch();
    }
}
