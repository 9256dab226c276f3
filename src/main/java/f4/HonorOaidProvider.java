/*
 * Each requestId makes a fresh single-thread executor for one blocking SDK read. Both outcomes are
 * posted to the main looper: success to MiuiMarketHandler.forwardId, failure to h.handleError.
 */
package f4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.MiuiMarketHandler;
import oaid.OaidException;

/** Honor OAID through the Honor ads SDK, read off the main thread and reported on it. */
public final class HonorOaidProvider implements e4.DeviceOaidSource {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HonorOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        // A null context reports unavailable without calling the SDK.
        return context != null && AdvertisingIdClient.isAdvertisingIdAvailable(context);
    }

    @Override
    public void requestId(MiuiMarketHandler h) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (info == null) {
                    throw new OaidException("Advertising identifier info is null");
                }
                // A user who limits ad tracking counts as a failure, so no id is forwarded.
                if (info.isLimit) {
                    throw new OaidException("User has disabled advertising identifier");
                }
                mainHandler.post(() -> MiuiMarketHandler.forwardId(info.id));
            } catch (Exception e) {
                mainHandler.post(() -> h.handleError(e));
            }
        });
        // Shutdown lets the queued read finish and then ends the thread, so no idle executor is
        // left behind per call.
        executor.shutdown();
    }
}
