/*
 * Runs one of two deferred jobs, chosen by kind, and casts source, data and extra to the types
 * that job needs. Kind 0 loads an interstitial ad with the given slot values and then records this
 * class name against a Context. Any other kind builds a JSON body that describes a DownloadItem,
 * posts it through the shared request client, and hands the response to a DeviceInfoHelper.
 */
package ads.bridge;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

import org.json.JSONObject;

import app.common.MiuiMarketHandler;
import app.download.DeepLinkManager;
import app.download.SdkEnvironment;
import app.download.pause.MultiTypeHolder;
import app.init.DeviceInfoHelper;
import app.log.LogUtils;
import app.model.DownloadItem;

public final class DeepLinkRunnable implements Runnable {
    /**
     * 0 selects the ad-load job and every other value selects the deep link request, so the three
     * Object fields must match that job's casts or run throws ClassCastException.
     */
    public final int kind;
    public final Object source;
    public final Object data;
    public final Object extra;

    public DeepLinkRunnable(int kind, Object source, Object data, Object extra) {
        this.kind = kind;
        this.source = source;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((InterstitialRequest) this.source).loadAd((MediationAdSlotValueSet) this.data);
                Context context = (Context) this.extra;
                String name = DeepLinkRunnable.class.getName();
                ThreadUtils.recordTestValue(context, name);
                return;
            default:
                DeepLinkManager manager = (DeepLinkManager) this.source;
                DownloadItem item = (DownloadItem) this.data;
                MiuiMarketHandler miuiMarketHandler = (MiuiMarketHandler) this.extra;
                // switches to the backup host after three failures
                String url = System.getProperty("download.deeplink.url", (manager.failCount.get() < 3 ? "https://apps.bytesfield.com" : "https://apps.bytesfield-b.com") + "/customer/api/app/deep_link");
                JSONObject body = new JSONObject();
                try {
                    body.put("download_url", item.getDownloadUrl());
                    body.put("package_name", item.getPackageName());
                    body.put("call_scene", 50);
                    body.put("sender_package_name", SdkEnvironment.getContext().getPackageName());
                    // Creates an empty holder on first use, so the sender_version lookup below has
                    // an object to read from.
                    if (SdkEnvironment.versionHolder == null) {
                        MultiTypeHolder holder = new MultiTypeHolder(6);
                        holder.target = null;
                        SdkEnvironment.versionHolder = holder;
                    }
                    body.put("sender_version", (String) SdkEnvironment.versionHolder.target);
                    body.put("store", 4);
                } catch (Exception e) {
                    LogUtils.w(true, "param build error");
                }
                byte[] bytes = body.toString().getBytes();
                // The helper receives the same manager, item, handler, URL and body bytes that
                // were used to build and send this request.
                SdkEnvironment.requestClient.post(url, bytes, "application/json; charset=utf-8", 0, new DeviceInfoHelper(manager, item, miuiMarketHandler, url, bytes));
                return;
        }
    }
}
