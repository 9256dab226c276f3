// Stand-in for the store app's request service on the device: its binder keeps each request it is sent (a, b, c), as the store would take them.
package market.store;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StoreService extends Service {
    public static final List<String> REQUESTS = new CopyOnWriteArrayList<>();

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            REQUESTS.add(data.readInt() + "," + data.readInt() + "," + data.readString());
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
