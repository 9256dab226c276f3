/*
 * Each bind makes a new single-use connection. bind starts an auto-creating service binding.
 * onServiceConnected reads the id once with the given reader, unbinds itself, then reports exactly
 * one result. readString and readBoolean help readers make raw binder calls: they write an
 * interface token and String arguments, check the reply for a remote exception and recycle both
 * parcels.
 */
package app.oaid;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.common.MiuiMarketHandler;
import app.oaid.api.OaidException;

/**
 * Binds a vendor OAID service, reads the id from its binder with an OaidBinderReader, unbinds, and
 * reports the id through MiuiMarketHandler.forwardId or the error through handler.handleError.
 */
public final class OaidServiceConnection implements ServiceConnection {
    private final Context context;
    private final MiuiMarketHandler handler;
    private final OaidBinderReader reader;

    private OaidServiceConnection(Context context, MiuiMarketHandler handler, OaidBinderReader reader) {
        // The application context is kept so the binding does not hold an activity, and
        // unbindService later uses this same context.
        this.context = context instanceof Application ? context : context.getApplicationContext();
        this.handler = handler;
        this.reader = reader;
    }

    public static void bind(Context context, Intent intent, MiuiMarketHandler handler, OaidBinderReader reader) {
        if (context == null) {
            // With no context nothing can bind, so the error is reported right away and no
            // connection is made.
            handler.handleError(new OaidException("Context is null"));
            return;
        }
        OaidServiceConnection connection = new OaidServiceConnection(context, handler, reader);
        try {
            // A false return means the service could not be bound; that case and any exception
            // thrown by bindService both end at handleError.
            if (!connection.context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                throw new OaidException("Service binding failed: " + intent);
            }
        } catch (Exception e) {
            handler.handleError(e);
        }
    }

    /** Whether the vendor package that hosts the service is installed. */
    public static boolean installed(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            // Any lookup failure, including a runtime error from the package manager, counts as
            // not installed.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    /** A plain binder call that answers a String: the interface token, then the String arguments. */
    public static String readString(IBinder binder, String descriptor, int code, String... args) throws RemoteException {
        Parcel reply = call(binder, descriptor, code, args);
        try {
            return reply.readString();
        } finally {
            // The reply is recycled even when reading the string throws.
            reply.recycle();
        }
    }

    /** The same for a call that answers a boolean. */
    public static boolean readBoolean(IBinder binder, String descriptor, int code) throws RemoteException {
        Parcel reply = call(binder, descriptor, code);
        try {
            // Any nonzero int reads as true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    private static Parcel call(IBinder binder, String descriptor, int code, String... args) throws RemoteException {
        if (binder == null) {
            // A null binder, as passed from onNullBinding, fails as an OaidException rather than a
            // NullPointerException.
            throw new OaidException(descriptor + " is null");
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            for (String arg : args) {
                data.writeString(arg);
            }
            binder.transact(code, data, reply, 0);
            // readException rethrows an exception the service wrote into the reply, so a failed
            // remote call surfaces here instead of being read as a value.
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            // On failure the reply is recycled here because it will not reach the caller; on
            // success the caller reads it and recycles it.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        String id = null;
        Exception error = null;
        try {
            // A null or empty id counts as a failure too, so the handler never gets a blank id.
            id = reader.readOaid(service);
            if (id == null || id.isEmpty()) {
                throw new OaidException("OAID read failed: " + name);
            }
        } catch (Exception e) {
            error = e;
        } finally {
            try {
                // Unbinding happens whether the read worked or not, and its own failure is ignored
                // so it cannot replace the real result.
                context.unbindService(this);
            } catch (Exception ignored) {
            }
        }
        // Results are reported only after unbinding; forwardId is static, so the handler field is
        // used only for errors.
        if (error == null) {
            MiuiMarketHandler.forwardId(id);
        } else {
            handler.handleError(error);
        }
    }

    /** The service exists but gives no binder: nothing will connect, so this ends as a failure. */
    @Override
    public void onNullBinding(ComponentName name) {
        onServiceConnected(name, null);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
