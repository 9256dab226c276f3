/*
 * Reads the OAID through IOAIDInterface from a bound service. It throws OaidException only when
 * the binder yields no interface, and it calls getOAID without first checking for support.
 */
package app.oaid;

import android.os.IBinder;
import android.os.RemoteException;

import app.oaid.api.OaidException;

import repeackage.com.qiku.id.IOAIDInterface;

public final class QikuOaidReader implements OaidBinderReader {
    @Override
    public String readOaid(IBinder service) throws RemoteException {
        IOAIDInterface qikuInterface = IOAIDInterface.Stub.asInterface(service);
        if (qikuInterface == null) {
            throw new OaidException("IOAIDInterface is null");
        }
        return qikuInterface.getOAID();
    }
}
