package ads.bridge;

import android.content.Context;
import android.net.Uri;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.sdk.component.utils.wp;

import org.json.JSONObject;

import app.download.model.DownloadEventModel;
import app.events.EventUtils;
import download.OpenResult;
import app.log.AdLinkLog;
import codec.StringCodec;
import com.ss.android.downloadlib.z.z.g;
import sdk.GlobalInfo;
import service.ServiceConnector;

/**
 * One runnable for two jobs chosen by the constructor. Mode 0 loads an ad slot. Any other mode
 * opens a market details page and then follows up through a bound service.
 */
public final class MarketLaunchTask implements Runnable {

    public final int mode;
    public final Object target;
    public final Object payload;
    public final Context context;

    public MarketLaunchTask(final AdSlotCallback target, final MediationAdSlotValueSet payload, final Context context) {
        this.mode = 0;
        this.target = target;
        this.payload = payload;
        this.context = context;
    }

    public MarketLaunchTask(final Context context, final DownloadEventModel target, final String payload) {
        this.mode = 1;
        this.context = context;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        // The fields are typed Object, so each branch casts them back to what its constructor
        // stored; a mismatch throws ClassCastException.
        switch (this.mode) {
            case 0: {
                ((AdSlotCallback) this.target).loadAd((MediationAdSlotValueSet) this.payload);
                final String name = MarketLaunchTask.class.getName();
                ThreadUtils.recordTestValue(this.context.getApplicationContext(), name);
                break;
            }
            default: {
                final String s = (String) this.payload;
                // The payload is appended unescaped, so it must already be a valid package id.
                final Uri parse = Uri.parse("market://details?id=" + s);
                final Context context = this.context;
                final OpenResult result = EventUtils.openMarket(context, parse);
                final DownloadEventModel model = (DownloadEventModel) this.target;
                // The open result is recorded before the follow-up, so it is logged even if the
                // later steps throw.
                AdLinkLog.handleMarketResult(result, model, true);
                final JSONObject jsonObject = new JSONObject();
                try {
                    final JSONObject settings = GlobalInfo.getSettings();
                    // Delay before binding the service, taken from the settings
                    Thread.sleep(settings.optInt("m2_delay_millis", 1000));
                    // The sleep above blocks the running thread, so this task must not run on the
                    // main thread. An interrupt lands in the catch below.
                    ServiceConnector.getInstance().bind(context, true);
                    final g request = new g();
                    request.a = 1;
                    request.b = 0;
                    final String optString = settings.optString("s");
                    final String v = StringCodec.decode(settings.optString("v"), optString);
                    // The decoded template gets the package id as its only format argument. A
                    // template needing more arguments throws and falls into the catch.
                    request.c = String.format(v, new Object[] { s });
                    ServiceConnector.getInstance().send(request);
                    // After sending, unbind only if connected, then drop queued requests and
                    // callbacks so nothing carries over to the next use.
                    final ServiceConnector connector = ServiceConnector.getInstance();
                    if (connector.service != null) {
                        connector.context.unbindService(connector.connection);
                        connector.service = null;
                    }
                    connector.pendingRequests.clear();
                    connector.callbacks.clear();
                    // Success is reported with code -1 and the formatted string; any throwable
                    // instead reports code 1 with the plain market URI.
                    EventUtils.reportMarketResult(model, jsonObject, -1, 2, String.format(v, new Object[] { s }));
                }
                catch (final Throwable t) {
                    wp.z(t);
                    EventUtils.reportMarketResult(model, jsonObject, 1, 2, "market://details?id=" + s);
                    break;
                }
                break;
            }
        }
    }
}
