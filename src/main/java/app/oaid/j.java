package app.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.MiuiMarketHandler;
import app.oaid.api.OaidException;

/**
 * Huawei OAID through the HMS ads-identifier SDK, read off the main thread and reported on it:
 * the same steps as HuaweiOaidSupport with AdTaskRunnable case 3.
 */
public final class j implements e4.a_2 {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public j(Context context) {
        this.context = context;
    }

    @Override
    public boolean e() {
        try {
            return context != null && (AdvertisingIdClient.isAdvertisingIdAvailable(context)
                    || OaidServiceConnection.installed(context, "com.huawei.hwid")
                    || OaidServiceConnection.installed(context, "com.huawei.hwid.tv")
                    || OaidServiceConnection.installed(context, "com.huawei.hms"));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void b(MiuiMarketHandler h) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (info == null) {
                    throw new OaidException("Advertising identifier info is null");
                }
                if (info.isLimitAdTrackingEnabled()) {
                    throw new OaidException("User has disabled advertising identifier");
                }
                String id = info.getId();
                mainHandler.post(() -> MiuiMarketHandler.forwardId(id));
            } catch (Exception e) {
                mainHandler.post(() -> h.handleError(e));
            }
        });
        executor.shutdown();
    }
}
