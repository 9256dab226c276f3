// Stand-in for HeyTap's open-id service on an OPPO/OnePlus/realme device (action action.com.heytap.openid.OPEN_ID_SERVICE): call 1 (package, signature, id type such as "OUID") answers an id of that type made once per install (kept in the service's storage); a caller without a signature gets none.
package com.heytap.openid;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.UUID;

public class IdentifyService extends Service {
    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != 1) {
                return false;
            }
            data.enforceInterface("com.heytap.openid.IOpenID");
            String packageName = data.readString();
            String signature = data.readString();
            String type = data.readString();
            String id = null;
            if (packageName != null && signature != null && !signature.isEmpty()) {
                SharedPreferences store = getSharedPreferences("com.heytap.openid", MODE_PRIVATE);
                id = store.getString(type, null);
                if (id == null) {
                    id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                    store.edit().putString(type, id).commit();
                }
            }
            reply.writeNoException();
            reply.writeString(id);
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
