package device;

import android.os.IBinder;
import android.os.RemoteException;

/** Reads the answer of a bound service from its binder (for MonitorManager). */
public interface ResultCallback {
    Object onBinder(IBinder binder) throws RemoteException;
}
