/*
 * Routes callbacks from many unrelated interfaces through one class: each method casts the untyped
 * payload to the type it needs (IdStorage, DeviceInfoHelper, BaseEvent, PrintWriter,
 * GdtBannerAdBridge, GdtNativeAd, GdtNativeVideoAd, InstallTask or Type), so an instance must be
 * built with the payload that matches the methods that will be called on it, or the cast throws
 * ClassCastException. Static helpers start a download through DownloadDispatcher, open
 * TTDelegateActivity and report install results, and DownloadTaskCallback calls these helpers when
 * a step finishes. The ad and video callbacks build a SparseArray carrying an event code and hand
 * it to the bridge's apply method. For banner loads, whichever of onADReceive or onNoAD runs first
 * sets callbackHandled, and later calls return early.
 */
package app.download;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import ad.adapter.GdtBannerAdBridge;
import ad.adapter.GdtBannerLoader;
import ad.gdt.GdtNativeVideoAd;
import ad.gdt.GdtVideoError;
import gdt.GdtNativeAd;

import app.convert.Converter;
import app.coroutine.JobHandle;
import app.device.BaseEvent;
import app.device.CustomEvent;
import app.device.DeviceUtils;
import app.device.IdStorage;
import app.device.IdValueHandler;
import app.device.LaunchEvent;
import app.device.ObjectEvent;
import app.device.ProfileEvent;
import app.device.TerminateEvent;
import app.device.TraceEvent;
import app.device.TypedEvent;
import app.dialog.DialogCallback;
import app.download.callback.StateCallback;
import app.download.core.DownloadDispatcher;
import app.download.core.DownloadLog;
import app.download.entity.NativeDownloadModel;
import app.download.event.EventReporter;
import app.download.model.ModelBundle;
import app.download.model.ModelManager;
import app.download.model.TaskStore;
import app.download.task.InstallTask;
import app.download.util.TaskChecks;
import app.identity.IdentityProvider;
import app.init.DeviceInfoHelper;
import app.listener.ForwardingListener;
import app.log.AdLinkLog;
import app.sequence.SequenceConfig;
import app.sequence.SequenceSource;
import app.stream.ObservableStream;
import app.stream.StreamFactory;
import app.stream.StreamSource;
import app.util.DownloadStepReporter;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;
import com.ss.android.downloadlib.activity.TTDelegateActivity;

import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Locale;

import kotlin.jvm.functions.Function3;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdEventHandler implements IdValueHandler, StateCallback, StreamFactory, DialogCallback,
        SequenceSource, Converter, NativeADEventListener, NativeADMediaListener, UnifiedBannerADListener {
    public static volatile AdEventHandler instance;
    /**
     * Only onADClicked reads this value, where 10 selects the native-ad payload; the JobHandle
     * constructor always sets it to 8.
     */
    public final int type;
    /**
     * Not final. DownloadTaskCallback reads it as a ConcurrentHashMap of pending runnables when it
     * handles step 7.
     */
    public Object payload;

    public AdEventHandler(int stage) {
        this.type = stage;
    }

    public AdEventHandler(Object buffer, int stage) {
        this.type = stage;
        this.payload = buffer;
    }

    /**
     * Only fn is kept, as the payload; scope is not stored.
     */
    public AdEventHandler(JobHandle scope, Function3 fn) {
        this.type = 8;
        this.payload = fn;
        int seqVersion = SequenceConfig.version;
    }

    // ==================== 1. 下载任务启动 ====================

    /**
     * 启动下载任务，找不到处理器时上报并记录日志
     */
    public static void startDownload(long appId) {
        // The model stored for appId is cast to NativeDownloadModel, and its key is used to find
        // the handler in the dispatcher.
        ModelBundle item = ModelManager.instance.getModel(appId);
        DownloadHandler task = DownloadDispatcher.getInstance().findHandler(((NativeDownloadModel) item.model).key);

        if (task != null) {
            task.startDownload(true, true);
        } else {
            // Event code 11 with the appId is reported when no handler is registered for that key,
            // and no download starts.
            EventReporter.report(11, appId);
            DownloadLog.error("startDownload handler null");
        }
    }

    /**
     * 以 type 10 打开 TTDelegateActivity
     */
    public static void openDelegateActivity(long appId) {
        IdentityProvider listener = TTDelegateActivity.d_3;
        // With no context the intent is not built and nothing starts.
        if (GlobalInfo.getContext() == null) {
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK is required because the global context may not be an Activity,
        // and starting an activity from such a context without the flag throws.
        Intent intent = new Intent(GlobalInfo.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extras tell the activity to take the type 10 path for this appId.
        intent.putExtra("type", 10);
        intent.putExtra("app_info_id", appId);

        GlobalInfo.getContext().startActivity(intent);
    }

    /**
     * 通知安装状态（委托给 DownloadStepReporter，成功时再通知 GlobalInfo）
     */
    public static void notifyInstallState(long appId, boolean success, int type) {
        // The result is always reported, but GlobalInfo is notified only on success.
        // DownloadTaskCallback passes type 2 for install step 4 and type 1 for steps 5 and 7.
        DownloadStepReporter.reportResult(appId, success, type);
        if (success) {
            GlobalInfo.notifyChanged();
        }
    }

    @Override
    public Object getClientUdid() {
        // Reads and writes the same "clientudid" key that setClientUdid uses, in the IdStorage
        // held as payload.
        return ((IdStorage) payload).getString("clientudid");
    }

    @Override
    public Object getCachedValue(Object key, Object defaultValue, IdStorage cache) {
        String k = (String) key;
        String def = (String) defaultValue;
        // With no cache the key itself is returned, not the default. For example, key "a" with
        // default "b" and a null cache gives "a".
        if (cache == null)
            return k;
        // The helper passed to resolveValue is a new type 2 handler whose payload is this same
        // cache, so its getClientUdid and setClientUdid work on that storage.
        return (String) cache.resolveValue(k, def, new AdEventHandler(cache, 2));
    }

    @Override
    public void setClientUdid(Object value) {
        String udid = (String) value;
        ((IdStorage) payload).putString("clientudid", udid);
    }

    @Override
    public boolean isEqualValue(Object a, Object b) {
        return DeviceUtils.isEqualOrBothEmpty((String) a, (String) b);
    }

    @Override
    public boolean isValidUdid(Object candidate) {
        String udid = (String) candidate;
        return DeviceUtils.isHexString(udid);
    }

    @Override
    public Type getType() {
        // Valid only when the payload was built as a java.lang.reflect.Type.
        return (Type) payload;
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        // Each dialog action reads its own DeviceInfoHelper field: negative uses secondaryConfig,
        // positive uses listener, cancel uses extra. A null field turns the action into a no-op.
        DialogInterface.OnClickListener listener =
                (DialogInterface.OnClickListener) ((DeviceInfoHelper) payload).secondaryConfig;
        if (listener != null) {
            listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        DialogInterface.OnClickListener listener =
                (DialogInterface.OnClickListener) ((DeviceInfoHelper) payload).listener;
        if (listener != null) {
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Override
    public void onDialogCancel(DialogInterface dialog) {
        DialogInterface.OnCancelListener listener =
                (DialogInterface.OnCancelListener) ((DeviceInfoHelper) payload).extra;
        // A cancel is also dropped when the dialog itself is null.
        if (listener != null && dialog != null) {
            listener.onCancel(dialog);
        }
    }

    /**
     * 复制事件 JSON，并附加应用 ID、事件类型和本地 ID
     */
    @Override
    public JSONObject toJson() {
        Object event = payload;
        JSONObject source = ((BaseEvent) event).buildJson();
        JSONObject result = new JSONObject();
        // The $$ keys are put into the new result object, not into the event's own JSON.
        DeviceUtils.copyJson(source, result);
        // A JSONException is swallowed, so any keys not yet written stay missing and the partly
        // filled object is still returned.
        try {
            result.put("$$APP_ID", ((BaseEvent) event).appId);
            BaseEvent baseEvent = (BaseEvent) event;
            String eventType;
            if (baseEvent != null) {
                // CustomEvent and ObjectEvent share EVENT_V3. A TypedEvent contributes its own
                // type in upper case, using Locale.ROOT so the device locale cannot change
                // letters. For example, "page" becomes "PAGE".
                if (baseEvent instanceof CustomEvent || baseEvent instanceof ObjectEvent) {
                    eventType = "EVENT_V3";
                } else if (baseEvent instanceof TypedEvent) {
                    eventType = ((TypedEvent) baseEvent).eventType.toUpperCase(Locale.ROOT);
                } else if (baseEvent instanceof LaunchEvent) {
                    eventType = "LAUNCH";
                } else if (baseEvent instanceof TerminateEvent) {
                    eventType = "TERMINATE";
                } else if (baseEvent instanceof ProfileEvent) {
                    eventType = "PROFILE";
                } else if (baseEvent instanceof TraceEvent) {
                    eventType = "TRACE";
                } else {
                    // Any other BaseEvent subtype gets an empty event type instead of causing a
                    // failure.
                    eventType = "";
                }
            } else {
                eventType = "";
            }
            result.put("$$EVENT_TYPE", eventType);
            result.put("$$EVENT_LOCAL_ID", ((BaseEvent) event).localId);
        } catch (JSONException ignored) {
        }
        return result;
    }

    /**
     * 用 ObservableStream 包装 StreamSource 并注册监听
     */
    @Override
    public Object wrapObservable(StreamSource socket) {
        ObservableStream observable = new ObservableStream(socket);
        // Registers a ForwardingListener built from the wrapper and 5 on the source, then returns
        // the wrapper, not the source.
        socket.addListener(new ForwardingListener(observable, 5));
        return observable;
    }

    /**
     * Valid only when the payload is a PrintWriter.
     */
    public void printLine(Serializable message) {
        ((PrintWriter) payload).println(message);
    }

    // ==================== 广告事件 ====================

    @Override
    public void onADClicked() {
        // Type 10 means the payload is a GdtNativeAd. Any other type means it is a
        // GdtBannerAdBridge.
        if (type != 10) {
            MediationBaseAdBridge bridge = (GdtBannerAdBridge) payload;
            // With no mGMAd the click is dropped silently.
            if (bridge.mGMAd != null) {
                SparseArray<Object> params = new SparseArray<>();
                // Each banner callback fills the map with its own code through a_2.k, using the
                // same two keys and Void.class, then passes it to apply: 1009 for click, 1014 for
                // close, 1008 for exposure, 1016 for leaving the app.
                com.ss.ttvideoengine.a_2.k(1009, params, -99999987, -99999985, Void.class);
                bridge.mGMAd.apply(params);
            }
        } else {
            AdLinkLog.log("onADClicked");
            GdtNativeAd callback = (GdtNativeAd) payload;
            callback.notifyClicked();
        }
    }

    @Override
    public void onADClosed() {
        // Casts without checking type, so this works only for banner payloads.
        MediationBaseAdBridge bridge = (GdtBannerAdBridge) payload;
        if (bridge.mGMAd != null) {
            SparseArray<Object> params = new SparseArray<>();
            com.ss.ttvideoengine.a_2.k(1014, params, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(params);
        }
    }

    /**
     * Load failures arrive through onNoAD instead.
     */
    @Override
    public void onADError(AdError error) {
    }

    @Override
    public void onADExposed() {
        AdLinkLog.log("onADExposed");
        // Exposure of a native ad uses the GdtNativeAd payload and skips the event when that ad
        // has no bridge.
        GdtNativeAd callback = (GdtNativeAd) payload;
        if (callback.bridge != null) {
            SparseArray<Object> params = new SparseArray<>();
            com.ss.ttvideoengine.a_2.k(60009, params, -99999987, -99999985, Void.class);
            callback.bridge.apply(params);
        }
    }

    @Override
    public void onADExposure() {
        MediationBaseAdBridge bridge = (GdtBannerAdBridge) payload;
        if (bridge.mGMAd != null) {
            SparseArray<Object> params = new SparseArray<>();
            com.ss.ttvideoengine.a_2.k(1008, params, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(params);
        }
    }

    @Override
    public void onADLeftApplication() {
        MediationBaseAdBridge bridge = (GdtBannerAdBridge) payload;
        if (bridge.mGMAd != null) {
            SparseArray<Object> params = new SparseArray<>();
            com.ss.ttvideoengine.a_2.k(1016, params, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(params);
        }
    }

    @Override
    public void onADReceive() {
        GdtBannerAdBridge bridge = (GdtBannerAdBridge) payload;
        GdtBannerLoader adConfig = bridge.loader;

        // The callbackHandled guard is shared with onNoAD, so a load reports success or failure to
        // the adapter at most once.
        if (bridge.callbackHandled) {
            return;
        }
        bridge.callbackHandled = true;

        // The price is set only when a banner view exists. Client bidding uses the ECPM with
        // non-positive values clamped to 0.0 (-1 gives 0.0, 250 gives 250). Multi bidding uses the
        // ECPM level. Any other mode sets no price.
        if (bridge.bannerView != null) {
            if (adConfig.adapter.isClientBidding()) {
                int ecpm = bridge.bannerView.getECPM();
                bridge.setCpm(ecpm > 0 ? ecpm : 0.0);
            } else if (adConfig.adapter.isMultiBidding()) {
                bridge.setCpmLevel(bridge.bannerView.getECPMLevel());
            }
        }
        // Success is reported even when there is no banner view and no price was set.
        adConfig.adapter.notifyAdSuccess(bridge, bridge.mGMAd);
    }

    @Override
    public void onADStatusChanged() {
    }

    @Override
    public void onNoAD(AdError error) {
        GdtBannerAdBridge bridge = (GdtBannerAdBridge) payload;
        if (bridge.callbackHandled) {
            return;
        }
        bridge.callbackHandled = true;
        // A null error is reported as code -1 with a fixed message.
        bridge.loader.adapter.notifyAdFailed(
                error != null ? error.getErrorCode() : -1,
                error != null ? error.getErrorMsg() : "位置错误"
        );
    }

    // ==================== 视频事件 ====================

    @Override
    public void onVideoClicked() {
        AdLinkLog.log("onVideoCompleted");
        // Calls notifyClicked directly, with no check on the bridge.
        GdtNativeVideoAd callback = (GdtNativeVideoAd) payload;
        callback.notifyClicked();
    }

    @Override
    public void onVideoCompleted() {
        AdLinkLog.log("onVideoCompleted");
        GdtNativeVideoAd callback = (GdtNativeVideoAd) payload;
        if (callback.bridge != null) {
            SparseArray<Object> params = new SparseArray<>();
            // The video callbacks differ only in their code: 60005 completed, 60018 start, 60019
            // pause, 60020 resume.
            com.ss.ttvideoengine.a_2.k(60005, params, -99999987, -99999985, Void.class);
            callback.bridge.apply(params);
        }
    }

    @Override
    public void onVideoError(AdError error) {
        AdLinkLog.log("onVideoError adError = " + error);
        GdtNativeVideoAd callback = (GdtNativeVideoAd) payload;
        if (callback.bridge != null) {
            SparseArray<Object> params = new SparseArray<>();
            // Builds the map directly, putting 60010 and Void.class under the same two keys the
            // other callbacks use, plus the wrapped error under 50006.
            params.put(-99999987, 60010);
            params.put(-99999985, Void.class);
            params.put(50006, new GdtVideoError(error));
            callback.bridge.apply(params);
        }
    }

    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoLoaded(int videoDuration) {
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoPause() {
        AdLinkLog.log("onVideoPause");
        GdtNativeVideoAd callback = (GdtNativeVideoAd) payload;
        if (callback.bridge != null) {
            SparseArray<Object> params = new SparseArray<>();
            com.ss.ttvideoengine.a_2.k(60019, params, -99999987, -99999985, Void.class);
            callback.bridge.apply(params);
        }
    }

    @Override
    public void onVideoReady() {
    }

    @Override
    public void onVideoResume() {
        AdLinkLog.log("onVideoResume");
        GdtNativeVideoAd callback = (GdtNativeVideoAd) payload;
        if (callback.bridge != null) {
            SparseArray<Object> params = new SparseArray<>();
            com.ss.ttvideoengine.a_2.k(60020, params, -99999987, -99999985, Void.class);
            callback.bridge.apply(params);
        }
    }

    @Override
    public void onVideoStart() {
        AdLinkLog.log("onVideoStart");
        GdtNativeVideoAd callback = (GdtNativeVideoAd) payload;
        if (callback.bridge != null) {
            SparseArray<Object> params = new SparseArray<>();
            com.ss.ttvideoengine.a_2.k(60018, params, -99999987, -99999985, Void.class);
            callback.bridge.apply(params);
        }
    }

    @Override
    public void onVideoStop() {
    }

    // ==================== 任务管理 ====================

    /**
     * 将 installFlag 由 true 置为 false，清除 marketChecked 后保存任务
     */
    @Override
    public void resetInstallFlag() {
        InstallTask task = (InstallTask) payload;

        if (!TextUtils.isEmpty("d")) {
            TextUtils.isEmpty("checkMarketInstallFinishEventForReboot");
        }

        if (!TaskChecks.isCompleted(task)) {
            if (!TextUtils.isEmpty("d")) {
                TextUtils.isEmpty("checkMarketInstallFinishEventForReboot");
            }
        }

        // compareAndSet changes the flag only if it is currently true, so an already cleared flag
        // stays false. marketChecked is cleared in either case, and the task is saved in either
        // case.
        task.installFlag.compareAndSet(true, false);
        task.marketChecked = false;
        TaskStore.instance.update(task);
    }

    /**
     * 将 installFlag 由 false 置为 true 后保存任务
     */
    @Override
    public void setInstallFlag() {
        InstallTask task = (InstallTask) payload;

        if (!TextUtils.isEmpty("d")) {
            TextUtils.isEmpty("checkMarketInstallFinishEventForReboot");
        }

        // Sets the flag only if it is currently false. The task is saved even when the flag was
        // already true.
        task.installFlag.compareAndSet(false, true);
        TaskStore.instance.update(task);
    }
}
