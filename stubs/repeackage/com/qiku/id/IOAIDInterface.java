// Stand-in for the OAID library's binding of the 360/Qiku id service (called members only): getOAID is call 3.
package repeackage.com.qiku.id;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub answers the one code it knows and hands every other code to Binder. asInterface gives the
 * local object for an in-process binder, else a Proxy that sends the descriptor token and reads
 * the returned string.
 */
public interface IOAIDInterface extends IInterface {
    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements IOAIDInterface {
        private static final String DESCRIPTOR = "com.qiku.id.IOAIDInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOAIDInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IOAIDInterface ? (IOAIDInterface) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    String value = getOAID();
                    reply.writeNoException();
                    reply.writeString(value);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IOAIDInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel reply = call(3);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            /**
             * A failed transaction recycles the reply here. A successful one leaves the reply for
             * getOAID to read and recycle.
             */
            private Parcel call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
