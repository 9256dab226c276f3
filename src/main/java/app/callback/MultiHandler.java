/*
 * Bundles several unrelated callback roles in one class, with the int kind and the untyped target
 * field deciding which role an instance plays and what target holds. Crash reporting calls
 * fillExitInfo with a step number to copy fields of an ApplicationExitInfo, plus data from a
 * per-process lifecycle log, into a FilteredReport. The event hook adds screen orientation and
 * location to events, fetchOaid reads an advertising identifier from system settings or from a
 * service in the package chosen earlier by checkHuaweiHwid, and buildDeviceInfo collects
 * identifiers from an AppContext. The ad listener methods turn SDK events into SparseArray
 * messages for callbacks on an AdRequest, AdHolder or NativeAdLoader, or forward them to an
 * AdAdapter. Most methods cast target without checking kind, so each instance must only receive
 * the calls that match the object it was built with.
 */
package app.callback;

import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Display;
import android.view.WindowManager;

import device.AppContext;
import device.AppRuntime;
import device.DeviceHelper;
import device.EventData;
import device.GeoInfo;
import device.OaidInfo;
import device.PackageUtils;
import device.ResultCallback;

import app.init.StringBuilderUtils;

import adapter.AdAdapter;

import com.apm.insight.CrashType;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import oaid.OaidFetcher;
import value.ValueHolder;
import digest.DigestUtils;
import hms.OaidResult;
import report.FilteredReport;
import converter.BodyConverter;
import reply.ReplyCallback;
import support.CrashIoUtils;
import monitor.MonitorManager;
import download.DetailConfig;
import download.LandingConfig;
import response.ExitInfoFiller;
import applog.EventHook;
import applog.Logger;
import applog.LogcatLogger;
import nativead.AdErrorWrapper;
import nativead.AdHolder;
import nativead.AdRequest;
import nativead.NativeAdLoader;
import nativead.NativeAdResult;
import logging.GdtLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiHandler implements OaidFetcher, ExitInfoFiller, BodyConverter, EventHook,
        NativeADUnifiedListener, UnifiedInterstitialADListener, NativeADEventListener {
    public static volatile MultiHandler instance;
    public static final DeviceHelper sharedHelper = new DeviceHelper(2);
    /**
     * Role selector: onADClicked treats 10 as the AdRequest path and onNoAD treats 9 as the
     * NativeAdLoader path, while the constructors fix 3 for a file reader and 8 for a detail
     * config.
     */
    public final int kind;
    /**
     * Role-dependent payload: an ApplicationExitInfo for fillExitInfo, an AppRuntime for
     * beforeEventSave, a BodyConverter for convert, a package name String for fetchOaid, an
     * AppContext for buildDeviceInfo, or an ad object for the listeners; checkHuaweiHwid
     * overwrites it with a package name.
     */
    public Object target;

    public MultiHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Opens the file read-only at construction, so a missing file fails here with
     * FileNotFoundException rather than on first read.
     */
    public MultiHandler(File file) throws FileNotFoundException {
        kind = 3;
        this.target = new RandomAccessFile(file, "r");
    }

    public MultiHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only the five show flags and the title are set here; type, closable, immersive and layout
     * keep whatever DetailConfig gives them, unlike createDetailConfig, which sets every field.
     */
    public MultiHandler() {
        kind = 8;
        DetailConfig config = new DetailConfig();
        config.showTitle = true;
        config.showBack = true;
        config.showShare = true;
        config.showRefresh = true;
        config.showMore = true;
        config.title = null;
        this.target = config;
    }

    /**
     * Each event number fills one group of keys from the ApplicationExitInfo in target and returns
     * the same report object; a number outside 0 to 5 leaves the report untouched.
     */
    @Override
    public FilteredReport fillExitInfo(int event, FilteredReport data) {
        switch (event) {
            case 0 -> {
                ApplicationExitInfo exitInfo = (ApplicationExitInfo) this.target;
                int reason = exitInfo.getReason();
                String subReason = "";
                try {
                    // getSubReason is found by reflection; if it is absent or throws, the catch
                    // leaves subReason empty and the message below is still written.
                    Method getSubReason = exitInfo.getClass().getDeclaredMethod("getSubReason");
                    Object subReasonValue = getSubReason.invoke(exitInfo);
                    subReason = StringBuilderUtils.formatSubReason((Integer) subReasonValue);
                    data.put("exit_sub_reason", subReason);
                    data.putString("exit_sub_reason", subReason);
                } catch (Throwable ignore) {
                }
                String message = "REASON = " + StringBuilderUtils.reasonName(reason) + "，SUB_REASON = " + subReason;
                data.put("message", message);
                data.put("stack", StringBuilderUtils.getStackTrace(exitInfo));
                data.put("event_type", "exit");
                data.put("log_type", "process_exit");
                data.put("pid", exitInfo.getPid());
                data.put("process_name", exitInfo.getProcessName());
                data.put("crash_time", exitInfo.getTimestamp());
                data.put("exit_reason", StringBuilderUtils.reasonName(reason));
                return data;
            }
            case 1 -> {
                ApplicationExitInfo exitInfo = (ApplicationExitInfo) this.target;
                data.put("timestamp", exitInfo.getTimestamp());
                boolean userExit = StringBuilderUtils.isUserExit(exitInfo.getReason());
                // user_exit is stored as the string true or false, not as a boolean.
                data.put("user_exit", String.valueOf(userExit));
                return data;
            }
            case 2 -> {
                ApplicationExitInfo exitInfo = (ApplicationExitInfo) this.target;
                int pid = exitInfo.getPid();
                long timestamp = exitInfo.getTimestamp();
                String processName = exitInfo.getProcessName();
                long launchTime = -1L;
                BufferedReader reader = null;
                try {
                    // Scans this process's lifecycle log, located by exit timestamp and process
                    // name, for the first line that starts with the pid followed by the
                    // afterNpthInitAsync marker.
                    reader = new BufferedReader(new FileReader(kotlin.collections.ProcessGlobals.lifecycleLog(timestamp, processName)));
                    String prefix = pid + " afterNpthInitAsync";
                    while (true) {
                        String line = reader.readLine();
                        if (line == null)
                            break;
                        if (line.startsWith(prefix)) {
                            String value = line.substring(line.lastIndexOf(" ") + 1);
                            launchTime = Long.parseLong(value);
                            break;
                        }
                    }
                } catch (Throwable ignore) {
                } finally {
                    CrashIoUtils.closeQuietly(reader);
                }

                // A negative launchTime means no usable marker was found, so npth_init is set to
                // false and the exit timestamp is used for both launch_time and app_start_time.
                if (launchTime < 0L) {
                    data.putString("npth_init", "false");
                    launchTime = exitInfo.getTimestamp();
                    data.put("launch_time", exitInfo.getTimestamp());
                } else {
                    data.put("launch_time", launchTime);
                }

                data.put("app_start_time", launchTime);

                // getTraceInputStream can throw IOException, so the flag is only set when a stream
                // is actually obtained; the stream is closed again.
                try (InputStream trace = exitInfo.getTraceInputStream()) {
                    if (trace != null) {
                        data.putString("exit_info_trace", "true");
                    }
                } catch (Throwable ignore) {
                }
            }
            case 3 -> {
                ApplicationExitInfo exitInfo = (ApplicationExitInfo) this.target;
                data.put("crash_uuid", com.apm.insight.g.b(exitInfo.getTimestamp(), CrashType.EXIT, false, false));
                // A failure anywhere in this block drops the whole custom object, not just the one
                // key that failed.
                try {
                    JSONObject custom = new JSONObject();
                    custom.put("exit_pss", StringBuilderUtils.formatMemory(exitInfo.getPss()));
                    custom.put("exit_rss", StringBuilderUtils.formatMemory(exitInfo.getRss()));
                    custom.put("exit_status", String.valueOf(exitInfo.getStatus()));
                    custom.put("exit_importance", exitInfo.getImportance());
                    custom.put("exit_reason", exitInfo.getReason());
                    custom.put("description", exitInfo.getDescription());
                    data.put("custom", custom);
                } catch (Throwable ignore) {
                }
            }
            case 4 -> {
                ApplicationExitInfo exitInfo = (ApplicationExitInfo) this.target;
                // Writes the same exit fields as case 3, but as strings through putString, and
                // then calls finish on the report.
                data.putString("exit_reason", StringBuilderUtils.reasonName(exitInfo.getReason()));
                data.putString("exit_status", String.valueOf(exitInfo.getStatus()));
                data.putString("exit_importance", String.valueOf(exitInfo.getImportance()));
                data.putString("exit_pss", StringBuilderUtils.formatMemory(exitInfo.getPss()));
                data.putString("exit_rss", StringBuilderUtils.formatMemory(exitInfo.getRss()));
                data.finish();
            }
            case 5 -> {
                ApplicationExitInfo exitInfo = (ApplicationExitInfo) this.target;
                int pid = exitInfo.getPid();
                long timestamp = exitInfo.getTimestamp();
                String processName = exitInfo.getProcessName();
                JSONArray track = new JSONArray();
                JSONObject trace = new JSONObject();
                // Number of onResume entries minus onPause entries logged for this process
                int resumedCount = 0;
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(kotlin.collections.ProcessGlobals.lifecycleLog(timestamp, processName)));
                    // Collects every activityLifeCycle line for this pid into track, in file order
                    // and with the prefix removed.
                    String prefix = pid + " activityLifeCycle ";
                    int prefixLength = prefix.length();

                    while (true) {
                        String line = reader.readLine();
                        if (line == null)
                            break;
                        if (line.startsWith(prefix)) {
                            String entry = line.substring(prefixLength);
                            track.put(entry);
                            // onResume is tested before onPause, so an entry that contains both
                            // counts only as a resume.
                            if (entry.contains("onResume")) {
                                ++resumedCount;
                            } else if (entry.contains("onPause")) {
                                --resumedCount;
                            }
                        }
                    }

                    // Reuses any existing custom_long object on the report, so keys already stored
                    // there are kept.
                    JSONObject customLong = data.json.optJSONObject("custom_long");
                    if (customLong == null) {
                        customLong = new JSONObject();
                        data.put("custom_long", customLong);
                    }

                    // A failed put here is ignored, so the search for the last activities still
                    // runs.
                    try {
                        customLong.put("activity_track", track);
                    } catch (JSONException ignore) {
                    }

                    boolean createFound = false;
                    boolean resumeFound = false;
                    // Walks track from newest to oldest, so the first onCreate and onResume found
                    // are the latest ones; the loop stops as soon as both have been found.
                    for (int index = track.length() - 1; index >= 0; --index) {
                        String entry = track.optString(index);
                        if (entry.contains("onCreate") && !createFound) {
                            // The activity name is the fourth space-separated token of the entry.
                            // An entry with fewer tokens throws, and the outer catch then skips
                            // activity_trace, although activity_track was already stored above.
                            String[] parts = entry.split(" ");
                            JSONObject activity = new JSONObject();
                            activity.put("name", parts[3]);
                            trace.put("last_create_activity", activity);
                            createFound = true;
                        } else if (entry.contains("onResume") && !resumeFound) {
                            String[] parts = entry.split(" ");
                            JSONObject activity = new JSONObject();
                            activity.put("name", parts[3]);
                            trace.put("last_resume_activity", activity);
                            resumeFound = true;
                        }

                        if (createFound && resumeFound) {
                            break;
                        }
                    }

                    data.put("activity_trace", trace);
                } catch (Throwable ignore) {
                } finally {
                    CrashIoUtils.closeQuietly(reader);
                }

                // The process counts as foreground when more resumes than pauses were logged or
                // its importance is 200 or lower, since lower values are more important on the
                // platform's scale. Example: entries onResume, onPause, onResume give a count of
                // 1, so is_background is false.
                data.put("is_background", !(resumedCount > 0 || exitInfo.getImportance() <= 200));

                try {
                    // The crash fingerprint is an MD5 of the exit stack trace; if hashing fails,
                    // crash_md5 is left unset.
                    data.put("crash_md5", DigestUtils.md5(StringBuilderUtils.getStackTrace(exitInfo)));
                } catch (Throwable ignore) {
                }

                // Logcat is attached only for exits not classed as user exits, and 500 is passed
                // as the first argument to readLogcat.
                if (!StringBuilderUtils.isUserExit(exitInfo.getReason())) {
                    data.put("logcat", CrashIoUtils.readLogcat(500L, com.apm.insight.g.g()));
                }
            }
        }

        // Cases 2 to 5 leave the switch and return here; arrow cases never fall into the next
        // case.
        return data;
    }

    /**
     * Adds orientation and location to an event before it is saved, with target holding the
     * AppRuntime. Any failure is logged under the LifeHook tag, and the event keeps whatever was
     * already written to it.
     */
    public void beforeEventSave(EventData event) {
        try {
            JSONObject properties = event.properties;
            // A new object is attached at the end only if something was put into it, so an event
            // with no properties and nothing to add keeps null.
            if (properties == null) {
                properties = new JSONObject();
            }
            if (((AppRuntime) target).engine.initConfig.isScreenOrientationEnabled()) {
                WindowManager windowManager = (WindowManager) ((AppRuntime) target).app.context.getSystemService(Context.WINDOW_SERVICE);
                Display display;
                int orientation;
                if (windowManager != null && (display = windowManager.getDefaultDisplay()) != null) {
                    // A width no greater than the height counts as portrait, so a square display
                    // is portrait; a missing display gives 0, which is also reported as portrait.
                    orientation = display.getWidth() <= display.getHeight() ? 1 : 2;
                } else {
                    orientation = 0;
                }
                properties.put("$screen_orientation", orientation == 2 ? "landscape" : "portrait");
            }
            GeoInfo geoInfo = ((AppRuntime) target).app.geoInfo;
            if (geoInfo != null) {
                properties.put("$longitude", geoInfo.longitude);
                properties.put("$latitude", geoInfo.latitude);
                properties.put("$geo_coordinate_system", geoInfo.coordinateSystem);
            }
            if (properties.length() > 0) {
                event.properties = properties;
            }
        } catch (Throwable e) {
            ((AppRuntime) target).app.logger.log(4, 4, Collections.singletonList("LifeHook"), e, "Do beforeEventSave failed");
        }
    }

    /**
     * Returns the report unchanged, as the ExitInfoFiller variant that adds nothing.
     */
    @Override
    public FilteredReport passThrough(int i, FilteredReport r) {
        return r;
    }

    /**
     * Builds the landing-page download button settings with fixed event names and mode 1, and with
     * notification and auto-download both off.
     */
    public static LandingConfig createLandingConfig() {
        LandingConfig config = new LandingConfig();
        config.name = "landing_h5_download_ad_button";
        config.tag = "landing_h5_download_ad_button";
        config.startEvent = "click_start_detail";
        config.pauseEvent = "click_pause_detail";
        config.continueEvent = "click_continue_detail";
        config.installEvent = "click_install_detail";
        config.storageDenyEvent = "storage_deny_detail";
        config.mode = 1;
        config.showNotification = false;
        config.autoDownload = false;
        return config;
    }

    /**
     * marketLayout selects layout 2, otherwise 0; every other field is fixed.
     */
    public static DetailConfig createDetailConfig(boolean marketLayout) {
        DetailConfig config = new DetailConfig();
        config.showTitle = true;
        config.showBack = true;
        config.showShare = true;
        config.showRefresh = true;
        config.showMore = true;
        config.title = null;
        config.type = 0;
        config.closable = true;
        config.immersive = false;
        if (marketLayout) {
            config.layout = 2;
        } else {
            config.layout = 0;
        }
        return config;
    }

    /**
     * Delegates to the BodyConverter in target and wraps its result with Optional.ofNullable, so a
     * null conversion becomes an empty Optional; an IOException from the delegate propagates to
     * the caller.
     */
    @Override
    public Object convert(Object value) throws IOException {
        ResponseBody body = (ResponseBody) value;
        return Optional.ofNullable(((BodyConverter) this.target).convert(body));
    }

    /**
     * Tries two sources in order: the pps_oaid and pps_track_limit global settings, then a service
     * call to the package stored in target. The settings path returns at once with a fixed version
     * code, and the service path uses the installed package's versionCode, or 0 if that lookup
     * fails. When both sources fail, the result has no identifier and version code 0.
     */
    @Override
    public OaidInfo fetchOaid(Context context) {
        OaidResult result = new OaidResult();
        result.versionCode = 0L;
        int versionCode = 0;

        try {
            String oaid = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
            String trackLimit = Settings.Global.getString(context.getContentResolver(), "pps_track_limit");
            if (!TextUtils.isEmpty(oaid)) {
                result.oaid = oaid;
                // Boolean.parseBoolean gives false for a null or unrecognised track-limit string.
                result.trackLimit = Boolean.parseBoolean(trackLimit);
                result.versionCode = 202003021704L;
                return result;
            }
        } catch (Throwable e) {
            Logger logger = LogcatLogger.getInstance();
            Object[] args = new Object[0];
            ((LogcatLogger) logger).log(1, e, "getOaid failed", args);
        }

        Pair pair;
        // target must already hold a package name, normally set by checkHuaweiHwid; a null or
        // empty target skips the service call.
        if (TextUtils.isEmpty((String) this.target)) {
            pair = null;
        } else {
            Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage((String) this.target);
            // MonitorManager receives an intent for the open-IDs service action addressed to that
            // package, with ReplyCallback(8) to read the reply; its fetch result is read as a Pair
            // of identifier and track-limit flag, or null.
            pair = (Pair) new MonitorManager(context, intent, (ResultCallback) new ReplyCallback(8)).fetch();
        }

        if (pair != null) {
            result.oaid = (String) pair.first;
            result.trackLimit = (Boolean) pair.second;
            String packageName = (String) this.target;
            try {
                PackageInfo info = PackageUtils.getPackageInfo(context, packageName, 0);
                if (info != null) {
                    versionCode = info.versionCode;
                }
            } catch (Throwable e) {
                Logger logger = LogcatLogger.getInstance();
                Object[] args = new Object[0];
                ((LogcatLogger) logger).log(1, e, "getHwIdVersionCode failed", args);
            }
            result.versionCode = versionCode;
        }

        return result;
    }

    /**
     * Probes three packages in a fixed order and stores the first one installed in target for
     * fetchOaid. If neither of the first two is installed, target is set to the third name even
     * when that package is also missing, and the return value reports whether it exists. A null
     * context returns false and leaves target unchanged.
     */
    @Override
    public boolean checkHuaweiHwid(Context context) {
        if (context == null) {
            return false;
        }
        if (PackageUtils.isPackageInstalled(context, "com.huawei.hwid")) {
            this.target = "com.huawei.hwid";
            return true;
        }

        if (PackageUtils.isPackageInstalled(context, "com.huawei.hwid.tv")) {
            this.target = "com.huawei.hwid.tv";
            return true;
        }

        this.target = "com.huawei.hms";
        return PackageUtils.isPackageInstalled(context, "com.huawei.hms");

    }

    /**
     * Reads identifiers from the AppContext in target, with missing params giving empty strings;
     * if a step throws, the keys added before it are still returned.
     */
    @Override
    public JSONObject buildDeviceInfo() {
        JSONObject info = new JSONObject();

        try {
            info.put("appId", ((AppContext) this.target).appInfo.appId);
            info.put("did", ((AppContext) this.target).params.optString("device_id", ""));
            info.put("bdDid", ((AppContext) this.target).params.optString("bd_did", ""));
            info.put("ssid", ((AppContext) this.target).getSsid());
            info.put("installId", ((AppContext) this.target).params.optString("install_id", ""));
            info.put("uuid", ((AppContext) this.target).getUuid());
            info.put("uuidType", ((AppContext) this.target).getUuidType());
        } catch (Throwable ignore) {
        }

        return info;
    }

    /**
     * Kind 10 reports the click through the AdRequest holder's callback; any other kind treats
     * target as an AdAdapter.
     */
    @Override
    public void onADClicked() {
        switch (kind) {
            case 10 -> {
                GdtLog.info("onADClicked");
                AdRequest req = (AdRequest) target;
                AdHolder controller = req.holder;
                if (controller != null && controller.callback != null) {
                    SparseArray<Object> data = new SparseArray<>();
                    // Code 60004 and the two key numbers passed here match the keys that
                    // onADReceive fills by hand; a click with no holder or no callback is dropped
                    // without notice.
                    com.ss.ttvideoengine.a_2.k(60004, data, -99999987, -99999985, Void.class);
                    controller.callback.apply(data);
                }
            }
            default -> ((AdAdapter) target).notifyOnClickAd();
        }
    }

    /**
     * Needs target to be an AdRequest whatever kind is set; the close is reported with code 60006
     * only when a holder with a callback exists.
     */
    @Override
    public void onADClosed() {
        GdtLog.info("onADClose");
        AdRequest req = (AdRequest) target;
        AdHolder holder = req.holder;
        if (holder != null && holder.callback != null) {
            SparseArray<Object> info = new SparseArray<>();
            com.ss.ttvideoengine.a_2.k(60006, info, -99999987, -99999985, Void.class);
            holder.callback.apply(info);
        }
    }

    @Override
    public void onADError(AdError adError) {
    }

    /**
     * Needs target to be an AdAdapter, unlike onADExposure below, which needs an AdRequest.
     */
    @Override
    public void onADExposed() {
        ((AdAdapter) target).notifyOnShowAd();
    }

    /**
     * Follows the same pattern as onADClosed, with code 60009.
     */
    @Override
    public void onADExposure() {
        GdtLog.info("onADExposure");
        AdRequest req = (AdRequest) target;
        AdHolder holder = req.holder;
        if (holder != null && holder.callback != null) {
            SparseArray<Object> info = new SparseArray<>();
            com.ss.ttvideoengine.a_2.k(60009, info, -99999987, -99999985, Void.class);
            holder.callback.apply(info);
        }
    }

    @Override
    public void onADLeftApplication() {
    }

    /**
     * Forwards only the first ad in the list; a null or empty list, or a loader with no callback,
     * sends nothing. The result goes under key 50005, with code 60000 under -99999987.
     */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        GdtLog.info("onADLoaded native list = " + list + " list.size = " + (list != null ? list.size() : 0));
        NativeAdLoader loader = (NativeAdLoader) target;
        if (loader.callback != null && list != null && list.size() > 0) {
            SparseArray<Object> info = new SparseArray<>();
            info.put(-99999987, 60000);
            info.put(-99999985, null);
            NativeUnifiedADData data = list.get(0);
            NativeAdResult result = new NativeAdResult();
            result.needsRefresh = false;
            // The supplier holds a reference back to the result itself, built with the argument 9.
            result.supplier = new ValueHolder(result, 9);
            result.nativeData = data;
            info.put(50005, result);
            loader.callback.apply(info);
        }
    }

    @Override
    public void onADOpened() {
    }

    /**
     * Calls prepare before req.holder is read, so the holder sent under key 50005 is taken after
     * preparation; nothing is sent when there is no callback.
     */
    @Override
    public void onADReceive() {
        GdtLog.info("adn onADReceive");
        AdRequest req = (AdRequest) target;
        if (req.callback != null) {
            req.prepare();
            SparseArray<Object> info = new SparseArray<>();
            info.put(-99999987, 60008);
            info.put(-99999985, null);
            info.put(50005, req.holder);
            req.callback.apply(info);
        }
    }

    @Override
    public void onADStatusChanged() {
    }

    /**
     * Kind 9 hands the error to NativeAdLoader.handleError; every other kind reports code 60001 to
     * the AdRequest callback, with the wrapped error under key 50006.
     */
    @Override
    public void onNoAD(AdError adError) {
        switch (kind) {
            case 9 -> {
                GdtLog.info("onNoAD adError = " + adError);
                NativeAdLoader.handleError((NativeAdLoader) target, adError);
            }
            default -> {
                GdtLog.info("adnOnError adError = " + adError);
                AdRequest req = (AdRequest) target;
                if (req.callback != null) {
                    SparseArray<Object> info = new SparseArray<>();
                    info.put(-99999987, 60001);
                    info.put(-99999985, null);
                    info.put(50006, new AdErrorWrapper(adError));
                    req.callback.apply(info);
                }
            }
        }

    }

    @Override
    public void onRenderFail() {
    }

    @Override
    public void onRenderSuccess() {
    }

    /**
     * Takes the same steps as onADReceive, but with code 60003.
     */
    @Override
    public void onVideoCached() {
        GdtLog.info("adn onVideoCached");
        AdRequest req = (AdRequest) target;
        if (req.callback != null) {
            req.prepare();
            SparseArray<Object> info = new SparseArray<>();
            info.put(-99999987, 60003);
            info.put(-99999985, null);
            info.put(50005, req.holder);
            req.callback.apply(info);
        }
    }
}
