/*
 * Turns a service binder into a result according to kind: kind 8 reads a string with transaction
 * code 1 and a boolean with code 2 through OaidServiceConnection, both under one interface
 * descriptor, and returns them as a Pair, while any other kind throws IllegalStateException.
 */
package reply;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Pair;

import app.oaid.OaidServiceConnection;
import device.ResultCallback;

/**
 * Binder readers by kind. Kind 8: the Huawei open-device-id service, answering (OAID, whether ad
 * tracking is limited).
 */
public class ReplyCallback implements ResultCallback {
    private static final String HUAWEI_DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
    public final int kind;

    public ReplyCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object onBinder(IBinder binder) throws RemoteException {
        if (kind == 8) {
            // The string is read before the boolean, and a RemoteException from either read
            // propagates to the caller of onBinder.
            String oaid = OaidServiceConnection.readString(binder, HUAWEI_DESCRIPTOR, 1);
            boolean limited = OaidServiceConnection.readBoolean(binder, HUAWEI_DESCRIPTOR, 2);
            return new Pair<>(oaid, limited);
        }
        throw new IllegalStateException("no binder reader of kind " + kind);
    }
}
