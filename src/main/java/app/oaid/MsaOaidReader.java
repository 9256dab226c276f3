/*
 * Reads the OAID through MsaIdInterface from a bound service. It throws OaidException when the
 * binder yields no interface or when isSupported returns false; otherwise it returns the value
 * from getOAID.
 */
package app.oaid;

import android.os.IBinder;
import android.os.RemoteException;

import app.oaid.api.OaidException;

import repeackage.com.bun.lib.MsaIdInterface;

public final class MsaOaidReader implements OaidBinderReader {
    @Override
    public String readOaid(IBinder service) throws RemoteException {
        MsaIdInterface msaInterface = MsaIdInterface.Stub.asInterface(service);
        if (msaInterface == null) {
            throw new OaidException("MsaIdInterface is null");
        }
        if (!msaInterface.isSupported()) {
            throw new OaidException("MsaIdInterface#isSupported return false");
        }
        return msaInterface.getOAID();
    }
}
