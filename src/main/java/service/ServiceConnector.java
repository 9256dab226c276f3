/*
 * Keeps one process-wide binding to the store app's request service. bind stores the application
 * context, registers a latch countdown as a connect callback and binds. send writes a request's
 * two ints and its string into a one-way transaction, or queues the request while no binder is
 * held. On connect, the binder is stored first. Then the queued requests and callbacks are copied
 * and cleared under the instance lock and replayed outside it, requests before callbacks.
 */
package service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.ss.android.downloadlib.z.z.g;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The connection to the store app's request service. Requests sent before it connects wait in
 * pendingRequests; callbacks run once it connects.
 */
public final class ServiceConnector {
    public static final String ACTION = "market.action.REQUEST";
    public static final String STORE_PACKAGE = "market.store";
    private static final ServiceConnector INSTANCE = new ServiceConnector();

    public volatile IBinder service;
    public Context context;
    public final List<g> pendingRequests = new ArrayList<>();
    public final List<Runnable> callbacks = new ArrayList<>();
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Set before the replay so that each send below finds a binder and transacts instead
            // of queuing the request again.
            service = binder;
            List<g> requests;
            List<Runnable> connected;
            // The lists are copied and cleared under the lock and then run outside it, so a
            // callback that takes the lock does not block the replay.
            synchronized (ServiceConnector.this) {
                requests = new ArrayList<>(pendingRequests);
                connected = new ArrayList<>(callbacks);
                pendingRequests.clear();
                callbacks.clear();
            }
            for (g request : requests) {
                send(request);
            }
            for (Runnable callback : connected) {
                callback.run();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public static ServiceConnector getInstance() {
        return INSTANCE;
    }

    /** Binds the store's service; with wait, blocks (at most 3 s) until it connects. */
    public void bind(Context context, boolean wait) throws InterruptedException {
        this.context = context.getApplicationContext();
        if (service != null) {
            return;
        }
        // Only onServiceConnected counts the latch down. If bindService returns false or wait is
        // false, bind returns at once, and await gives up after 3 seconds even when no connection
        // arrives.
        CountDownLatch connected = new CountDownLatch(1);
        synchronized (this) {
            callbacks.add(connected::countDown);
        }
        if (this.context.bindService(new Intent(ACTION).setPackage(STORE_PACKAGE), connection, Context.BIND_AUTO_CREATE) && wait) {
            connected.await(3, TimeUnit.SECONDS);
        }
    }

    /** Sends the request to the service, or keeps it until the service connects. */
    public void send(g request) {
        IBinder binder = service;
        if (binder == null) {
            synchronized (this) {
                pendingRequests.add(request);
            }
            return;
        }
        // The parcel is recycled in finally whether transact succeeds or throws, and with
        // FLAG_ONEWAY no reply parcel is passed.
        Parcel data = Parcel.obtain();
        try {
            data.writeInt(request.a);
            data.writeInt(request.b);
            data.writeString(request.c);
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            data.recycle();
        }
    }
}
