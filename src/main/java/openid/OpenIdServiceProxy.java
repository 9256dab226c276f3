package openid;

import android.os.IBinder;

/** The open-id service in another process: calls go through its binder. */
public class OpenIdServiceProxy implements OpenIdService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
