/*
 * Reads the OAID through IDeviceidInterface from a bound service. It throws OaidException when the
 * binder yields no interface or when isSupport returns false, and only then does it call getOAID.
 */
package app.oaid;

import android.os.IBinder;
import android.os.RemoteException;

import app.oaid.api.OaidException;

import repeackage.com.zui.deviceidservice.IDeviceidInterface;

public final class ZuiOaidReader implements OaidBinderReader {
    @Override
    public String readOaid(IBinder service) throws RemoteException {
        IDeviceidInterface zuiInterface = IDeviceidInterface.Stub.asInterface(service);
        if (zuiInterface == null) {
            throw new OaidException("IDeviceidInterface is null");
        }
        if (!zuiInterface.isSupport()) {
            throw new OaidException("IDeviceidInterface#isSupport return false");
        }
        return zuiInterface.getOAID();
    }
}
