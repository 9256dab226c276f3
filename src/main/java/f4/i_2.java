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
public final class i_2 implements e4.a_2 {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public i_2(Context context) {
        this.context = context;
    }

    @Override
    public boolean e() {
        return context != null && AdvertisingIdClient.isAdvertisingIdAvailable(context);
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
                if (info.isLimit) {
                    throw new OaidException("User has disabled advertising identifier");
                }
                mainHandler.post(() -> MiuiMarketHandler.forwardId(info.id));
            } catch (Exception e) {
                mainHandler.post(() -> h.handleError(e));
            }
        });
        executor.shutdown();
    }
}
