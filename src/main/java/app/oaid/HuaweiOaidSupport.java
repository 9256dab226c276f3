package app.oaid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.adapter.AdTaskRunnable;
import app.common.MiuiMarketHandler;
import oaid.OaidProvider;

/**
 * 华为 OAID 获取实现
 */
public final class HuaweiOaidSupport implements OaidProvider {
    /**
     * Main-looper handler, created once per instance.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context context;

    public HuaweiOaidSupport(Context context) {
        this.context = context;
    }

    @Override
    public void fetchOaidAsync(final MiuiMarketHandler handler) {
        // Without a context nothing is scheduled, so the handler is never called back.
        if (context == null) {
            return;
        }
        // Each call starts a fresh single-thread executor, so the lookup runs off the caller's
        // thread; it is shut down at once, so its thread ends after the lookup.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new AdTaskRunnable(3, this, handler));
        executor.shutdown();
    }

    @Override
    public boolean isOaidServiceAvailable() {
        if (context == null) {
            return false;
        }
        // Any exception during the checks ends the method with false; a missing package only
        // moves on to the next one.
        try {
            // 检查 AdvertisingIdClient 是否可用
            if (AdvertisingIdClient.isAdvertisingIdAvailable(context)) {
                return true;
            }

            // 任一 HMS 相关包存在即认为可用
            PackageManager packageManager = context.getPackageManager();
            for (String packageName : new String[]{"com.huawei.hwid", "com.huawei.hwid.tv", "com.huawei.hms"}) {
                try {
                    if (packageManager.getPackageInfo(packageName, 0) != null) {
                        return true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
