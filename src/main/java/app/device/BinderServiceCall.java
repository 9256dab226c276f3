package app.device;

import android.os.IBinder;
import android.os.RemoteException;

/** A call on a vendor id service: asInterface wraps its binder, queryOuid asks it for the id. */
public interface BinderServiceCall {
    Object queryOuid(Object service) throws RemoteException;

    Object asInterface(IBinder binder);
}
