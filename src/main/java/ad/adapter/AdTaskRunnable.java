/*
 * Runs one deferred job chosen by the type code fixed at construction, on whatever thread or
 * handler executes it. target and arg are untyped, and each branch casts them to the types it
 * needs, so a mismatched pair throws ClassCastException unless that branch catches it. The jobs
 * cover loading and showing ads, saving a download checksum, starting the download service,
 * delivering an ID-bind result, and fetching the advertising ID and posting the outcome to the
 * owner's handler. They also handle app-link and install steps for a download record, fail a
 * coroutine, and flush cached monitor events. Any type code without a branch of its own is treated
 * as a message dispatch.
 */
package ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.applog.oneid.IDBindCallback;
import com.bytedance.applog.oneid.IDBindResult;
import com.bytedance.framwork.core.apm.SDKMonitor;
import com.bytedance.sdk.component.utils.wp;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.downloader.z.z_2;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import ads.bridge.KsInterstitialAdapter;
import app.adid.AdIdException;
import app.applink.AppLinkCheckTask;
import app.applink.AppLinkChecker;
import app.callback.MultiHandler;
import app.common.MiuiMarketHandler;
import app.download.AppContext;
import app.helper.DownloadHelper;
import app.identity.IdentityProvider;
import app.install.InstallHandler;
import app.message.MessageDispatcher;
import app.model.DownloadRecord;
import app.monitor.CommonLogEvent;
import app.monitor.MonitorCache;
import app.monitor.ServiceEvent;
import app.monitor.SlaEvent;
import app.oaid.OaidForwardTask;
import app.oaid.HuaweiOaidSupport;

public final class AdTaskRunnable implements Runnable {
    /**
     * Selects the branch of run(); the same three fields serve every branch, so what target and
     * arg must hold depends entirely on this code.
     */
    public final int type;
    public final Object target;
    public final Object arg;

    /**
     * Stores the values as given; nothing is checked until run() casts them.
     */
    public AdTaskRunnable(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            // target must be a NativeAdHolder and arg a Context; the ad is loaded with the
            // application context, while InitRecorder gets the original context together with this
            // class's name.
            case 0: {
                NativeAdHolder owner = (NativeAdHolder) target;
                Context context = (Context) arg;
                owner.loadAd(context.getApplicationContext());
                InitRecorder.record(context, AdTaskRunnable.class.getName());
                break;
            }
            // Saves the MD5 of the arg string under the download record's id in the
            // sp_ttdownloader_md5 preferences. When md5Of returns null or an empty string nothing
            // is written, so any earlier stored value stays; apply() writes asynchronously.
            case 2: {
                String value = (String) arg;
                String checksum = DownloadHelper.md5Of(value);
                if (!TextUtils.isEmpty(checksum)) {
                    Context context = AppContext.getContext();
                    SharedPreferences prefs = com.bytedance.sdk.openadsdk.ats.a_2.z(context, "sp_ttdownloader_md5", 0);
                    prefs.edit().putString(String.valueOf(((DownloadRecord) target).id), checksum).apply();
                }
                break;
            }
            // target is the intent action and arg the Context; any Throwable from building or
            // starting the service intent, including a failing cast of target, is handed to wp.z
            // instead of leaving run().
            case 8: {
                Context context = (Context) arg;
                try {
                    Intent intent = new Intent(context, DownloadHandlerService.class);
                    intent.setAction((String) target);
                    context.startService(intent);
                } catch (Throwable error) {
                    wp.z(error);
                }
                break;
            }
            // Shows the adapter's interstitial; if it has not been created yet the request is
            // dropped with no callback.
            case 10: {
                UnifiedInterstitialAdapter owner = (UnifiedInterstitialAdapter) target;
                Activity activity = (Activity) arg;
                UnifiedInterstitialAD interad = owner.interstitialAd;
                if (interad != null) {
                    interad.showFullScreenAD(activity);
                }
                break;
            }
            // For server-bidding slots the ad's own reported eCPM is set back as its bid before
            // showing, so the shown ad carries a bid equal to getECPM().
            case 11: {
                NativeAdHolder owner = (NativeAdHolder) target;
                Activity activity = (Activity) arg;
                LiteAbstractAD interad = owner.ad;
                if (interad != null) {
                    if (owner.adSlot.isServerBidding()) {
                        interad.setBidECPM(interad.getECPM());
                    }
                    owner.ad.showAD(activity);
                }
                break;
            }
            // Unlike the branches that put the owner in target, arg is the callback here and
            // target the result it receives; there is no failure path.
            case 1: {
                IDBindCallback callback = (IDBindCallback) arg;
                callback.onSuccess((IDBindResult) target);
                break;
            }
            // Fetches the advertising ID from owner.context inside this runnable and posts every
            // outcome to the owner's handler instead of calling back directly. Null info,
            // limit-ad-tracking turned on, and an IOException each become an AdIdException posted
            // through CallbackRunnable with the same 4 and false arguments; only a usable ID is
            // forwarded with OaidForwardTask. Exceptions other than IOException are not caught and
            // leave run().
            case 3: {
                HuaweiOaidSupport owner = (HuaweiOaidSupport) target;
                Handler handler = owner.mainHandler;
                MiuiMarketHandler cb = (MiuiMarketHandler) arg;
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(owner.context);
                    if (info == null) {
                        AdIdException error = new AdIdException("Advertising identifier info is null");
                        handler.post(new CallbackRunnable(cb, error, 4, false));
                    } else if (info.isLimitAdTrackingEnabled()) {
                        AdIdException error = new AdIdException("User has disabled advertising identifier");
                        handler.post(new CallbackRunnable(cb, error, 4, false));
                    } else {
                        handler.post(new OaidForwardTask(cb, info.getId(), 1));
                    }
                } catch (IOException e) {
                    AdIdException error = new AdIdException(e);
                    handler.post(new CallbackRunnable(cb, error, 4, false));
                }
                break;
            }
            // Decides whether the app-link state changed for a download record and reports it to
            // owner.onAppBackground; a record with no download, or with app_link_opt_switch set to
            // anything but 1, reports false without checking.
            case 6: {
                IdentityProvider owner = (IdentityProvider) target;
                DownloadRecord request = (DownloadRecord) arg;
                if (kotlin.collections.ProcessGlobals.hasNoDownload(request)) {
                    owner.onAppBackground(false);
                } else {
                    int cnt = AppLinkChecker.counter;
                    if (DownloadHelper.settingsOf(request).optInt("app_link_opt_switch") != 1) {
                        owner.onAppBackground(false);
                    } else {
                        MultiHandler task = new MultiHandler(this, 7);
                        // The flag from z_2.z().g() is read before and after the optional refresh,
                        // and only a change from false to true counts: last=false and now=true
                        // gives true, while last=true gives false whatever now is.
                        boolean last = z_2.z().g();
                        // The refresh runs only on Android 10 (API 29) or later and only when the
                        // first read was false.
                        if (!last && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            DownloadHelper.refreshAppState();
                        }
                        boolean now = z_2.z().g();
                        boolean valid = !last && now;
                        request.appLinkStateChanged = valid;
                        owner.onAppBackground(valid);
                        // Starts the check with the record's app_link_check_count setting, or 10
                        // when that setting is absent.
                        AppLinkChecker.startCheck(request, DownloadHelper.settingsOf(request).optInt("app_link_check_count", 10));
                        // When the flag is still false, an AppLinkCheckTask stamped with the
                        // current time and carrying the MultiHandler is handed to z_2.z().z for a
                        // later check.
                        if (!now) {
                            long start = System.currentTimeMillis();
                            AppLinkCheckTask check = new AppLinkCheckTask(request, start, task);
                            z_2.z().z(check);
                        }
                    }
                }
                break;
            }
            // request.handling is true only while InstallHandler.handle runs; the finally block
            // clears it even when handle throws, and any Exception goes to wp.z instead of
            // propagating.
            case 4: {
                DownloadRecord request = (DownloadRecord) arg;
                try {
                    request.handling = true;
                    InstallHandler.handle((InstallHandler) target, request);
                } catch (Exception e) {
                    wp.z(e);
                } finally {
                    request.handling = false;
                }
                break;
            }
            // Resumes the coroutine in arg with a failure result wrapping the Throwable in target;
            // intercepted() routes the resumption through the continuation's interceptor, such as
            // its dispatcher, rather than resuming on this thread.
            case 5: {
                Continuation c = IntrinsicsKt.intercepted((Continuation) arg);
                c.resumeWith(ResultKt.createFailure((Throwable) target));
                break;
            }
            case 7: {
                // Flushes the cached monitor events to the SDK monitor.
                try {
                    // Any Throwable, including a failing cast of target or arg, ends the flush
                    // silently; queues not yet copied keep their events, but entries already taken
                    // from a copied queue and not yet sent are dropped.
                    MonitorCache owner = (MonitorCache) target;
                    SDKMonitor monitor = (SDKMonitor) arg;
                    LinkedList serviceList;
                    // Each queue is copied and cleared under its own lock and the monitor is
                    // called only after the lock is released, so code adding events waits just for
                    // the copy; events added after the copy stay for the next flush.
                    synchronized (owner.serviceEvents) {
                        serviceList = new LinkedList(owner.serviceEvents);
                        owner.serviceEvents.clear();
                    }

                    for (Iterator it = serviceList.iterator(); it.hasNext(); ) {
                        ServiceEvent event = (ServiceEvent) it.next();
                        // Service events that are null or have an empty service name are skipped.
                        if (event != null && !TextUtils.isEmpty(event.serviceName)) {
                            monitor.monitorService(event.serviceName, event.status, event.duration, event.category, event.metric, event.extraLog, event.extraValues);
                        }
                    }
                    LinkedList logList;
                    synchronized (owner.commonLogs) {
                        logList = new LinkedList(owner.commonLogs);
                        owner.commonLogs.clear();
                    }

                    Iterator iterator = logList.iterator();
                    while (iterator.hasNext()) {
                        CommonLogEvent event = (CommonLogEvent) iterator.next();
                        if (event == null) {
                            continue;
                        }
                        monitor.monitorCommonLogInternal(event.logType, event.payload, event.extra);
                    }

                    LinkedList slaList;
                    synchronized (owner.slaEvents) {
                        slaList = new LinkedList(owner.slaEvents);
                        owner.slaEvents.clear();
                    }

                    for (Iterator it2 = slaList.iterator(); it2.hasNext(); ) {
                        SlaEvent event = (SlaEvent) it2.next();
                        // Null SLA entries are skipped; the rest are sent with their stored
                        // fields.
                        if (event != null && !TextUtils.isEmpty("api_all")) {
                            monitor.monitorSLA(event.duration, event.sendTime, event.url, event.ip, event.traceCode, event.status, event.extra);
                        }
                    }
                } catch (Throwable ignored) {
                }
                break;
            }
            case 9: {
                KsInterstitialAdapter owner = (KsInterstitialAdapter) target;
                Activity activity = (Activity) arg;
                // Nothing is shown if the interstitial has not been created; otherwise video sound
                // is the inverse of the adapter's mute flag, so muted means sound disabled.
                if (owner.interstitialAd != null) {
                    boolean muted = owner.isMuted();
                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(!muted).build();
                    owner.interstitialAd.showInterstitialAd(activity, config);
                }
                break;
            }
            // Every type code without its own branch lands here; the message in arg is dispatched
            // only while the dispatcher has not been released, otherwise it is dropped.
            default: {
                MessageDispatcher owner = (MessageDispatcher) target;
                String s = (String) arg;
                if (!owner.released) {
                    MessageDispatcher.dispatch(owner, s);
                }
                break;
            }
        }

    }

    /**
     * Alternative constructor taking arg first and type third; it fills the same fields as the
     * first one, so run() behaves the same.
     */
    public AdTaskRunnable(Object arg, Object target, int type, boolean flag) {
        this.type = type;
        this.arg = arg;
        this.target = target;
    }
}
