// Stand-in for the AppLog SDK's one-id bind callback (analytics services are not rebuilt).
package com.bytedance.applog.oneid;

public interface IDBindCallback {
    void onSuccess(IDBindResult result);
}
