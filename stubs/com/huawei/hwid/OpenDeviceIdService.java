// Stand-in for HMS Core's open-device-id service on a Huawei device (action com.uodis.opendevice.OPENIDS_SERVICE): its binder answers call 1 with an OAID made once per install (kept in the service's storage) and call 2 with whether ad tracking is limited (no, unless the store says so).
package com.huawei.hwid;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.UUID;

public class OpenDeviceIdService extends Service {
    public static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != 1 && code != 2) {
                return false;
            }
            data.enforceInterface(DESCRIPTOR);
            SharedPreferences store = getSharedPreferences("com.huawei.hwid.oaid", MODE_PRIVATE);
            reply.writeNoException();
            if (code == 2) {
                reply.writeInt(store.getBoolean("limit", false) ? 1 : 0);
                return true;
            }
            String id = store.getString("oaid", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                store.edit().putString("oaid", id).commit();
            }
            reply.writeString(id);
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
