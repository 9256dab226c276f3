package app.oaid;

import android.os.IBinder;
import android.os.RemoteException;

/** A vendor OAID service reached over its binder: getOaid reads the id through it. */
public interface OaidService {
    String getOaid(IBinder binder) throws RemoteException;
}
