// Stand-in for Samsung's device-id system service on the device: its binder answers an OAID made once per install (a random UUID kept in the service's storage).
package com.samsung.android.deviceidservice;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.UUID;

import repeackage.com.samsung.android.deviceidservice.IDeviceIdService;

public class DeviceIdService extends Service {
    private final IDeviceIdService.Stub binder = new IDeviceIdService.Stub() {
        @Override
        public String getOAID() {
            SharedPreferences store = getSharedPreferences("com.samsung.android.deviceidservice", MODE_PRIVATE);
            String id = store.getString("oaid", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                store.edit().putString("oaid", id).commit();
            }
            return id;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
