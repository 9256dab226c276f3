package app.support;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import app.identity.IdentityProvider;
import device.ResultCallback;
import device.oaid.VendorOaidProvider;

/** The binder callback of the HeyTap open-id service: asks it for the OUID through the open-id binder call. */
public class OpenIdBinderCallback implements ResultCallback {
    public final int kind;
    public final IdentityProvider provider;
    public final Context context;

    public OpenIdBinderCallback(int kind, IdentityProvider provider, Context context) {
        this.kind = kind;
        this.provider = provider;
        this.context = context;
    }

    @Override
    public Object onBinder(IBinder binder) throws RemoteException {
        VendorOaidProvider call = new VendorOaidProvider(context);
        return call.queryOuid(call.asInterface(binder));
    }
}
