/*
 * Reads the OAID through IDeviceIdService from a bound service. It throws OaidException when the
 * binder yields no interface; otherwise it returns getOAID's value with no support check first.
 */
package app.oaid;

import android.os.IBinder;
import android.os.RemoteException;

import app.oaid.api.OaidException;

import repeackage.com.samsung.android.deviceidservice.IDeviceIdService;

public final class SamsungOaidReader implements OaidBinderReader {
    @Override
    public String readOaid(IBinder service) throws RemoteException {
        IDeviceIdService samsungInterface = IDeviceIdService.Stub.asInterface(service);
        if (samsungInterface == null) {
            throw new OaidException("IDeviceIdService is null");
        }
        return samsungInterface.getOAID();
    }
}
