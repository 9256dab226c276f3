/*
 * One class serves several unrelated roles, and the five untyped Object fields mean different
 * things in each role. The constructor sets the role, and each interface method casts the fields
 * back to the types that role needs. The AppLog form produces device and client IDs, which are
 * cached in static fields shared by every instance. The Activity form collects dialog text through
 * the builder setters before show turns it into a dialog. The five-argument form serves as dialog
 * callbacks, a native crash upload handler, or a market request callback whose retries share one
 * counter.
 */
package app.init;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.text.TextUtils;

import app.api.DialogFactory;
import app.api.ResponseCallback;
import app.cache.AccountCache;
import app.cache.PrefsCache;
import app.callback.DownloadLogger;
import app.callback.WrapsUtils;
import app.common.MiuiMarketHandler;
import app.core.AppConfig;
import app.crash.CrashReportLogger;
import app.crash.CrashUploader;
import app.crash.NativeCrashContext;
import app.crash.NativeCrashInfo;
import app.db.UploadTable;
import app.device.ActionRunnable;
import app.device.DeviceAction;
import app.device.DialogResult;
import app.device.FormatUtils;
import app.device.IdCache;
import app.device.NpthPaths;
import app.device.UploadRecord;
import app.dialog.DialogCallback;
import app.dialog.DialogModel;
import app.dialog.DialogSpec;
import app.download.AdEventHandler;
import app.download.DownloadGlobals;
import app.download.DownloadTask;
import app.files.CrashFiles;
import app.info.DownloadInfo;
import app.info.MarketRequest;
import app.installer.ApkInstaller;
import app.io.AdEventLogger;
import app.listener.ExitListener;
import app.market.MarketResponse;
import app.model.AdModel;
import app.network.NetworkAdHelper;
import app.runner.PostedTask;
import app.sender.UploadManager;
import app.store.CrashStore;
import app.task.FailureTask;
import app.trace.Logger;
import ui.DialogBuilder;
import app.upload.JsonHandler;
import app.util.FileUtils;

import com.apm.applog.AppLog;
import com.apm.applog.InitConfig;
import com.apm.insight.CrashType;

import java.io.File;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class DeviceInfoHelper implements ResponseCallback, DialogCallback, DialogBuilder, JsonHandler {
    /**
     * An AppConfig, Activity, DialogResult, NativeCrashContext or DownloadTask, depending on which
     * role the instance was built for.
     */
    public Object host;
    /**
     * The application context, a DialogSpec, an AdModel, the crash File or a MarketRequest,
     * depending on the role.
     */
    public final Object holder;
    /**
     * A PrefsCache in the AppLog form; otherwise a click listener, a Context, a NativeCrashInfo or
     * a MiuiMarketHandler.
     */
    public Object listener;
    /**
     * An AccountCache, a negative click listener, a DownloadInfo, a CrashStore or the request URL,
     * depending on the role.
     */
    public Object secondaryConfig;
    /**
     * The ID suffix string in the AppLog form; otherwise a cancel or exit listener, the crash
     * report JSON or the request body bytes.
     */
    public Object extra;

    public static volatile String cachedToken;
    /**
     * Set by getDeviceId once it builds a non-empty ID, so later calls on any instance skip the
     * preference reads.
     */
    public static String cachedDeviceId;
    /**
     * Filled by getClientUdid on success and returned directly by later calls on any instance.
     */
    public static String cachedClientUdid;

    // Constructors
    public DeviceInfoHelper(Object host, Object holder, Object listener, Object secondaryConfig, Object extra) {
        // Stores the values as given; retryUpload uses this form to build the next callback with
        // the same task, request, handler, URL and body.
        this.host = host;
        this.holder = holder;
        this.listener = listener;
        this.secondaryConfig = secondaryConfig;
        this.extra = extra;
    }

    /**
     * Builds an instance with empty maps and copy-on-write lists and no host;
     * NpthGlobals.defaultHelper uses this form.
     */
    public DeviceInfoHelper() {
        this.holder = new HashMap<>();
        this.listener = new HashMap<>();
        new CopyOnWriteArrayList<>();
        this.secondaryConfig = new CopyOnWriteArrayList<>();
        new CopyOnWriteArrayList<>();
        this.extra = new CopyOnWriteArrayList<>();
        this.host = null;
    }

    // AppLog
    public DeviceInfoHelper(Context context, AppConfig hostConfig, AccountCache secondaryConfig) {
        // AppLog form: host holds the config, holder the application context, listener a
        // PrefsCache and extra the ID suffix; getDeviceId and getClientUdid cast the fields on
        // this layout.
        this.host = hostConfig;
        InitConfig initConfig = hostConfig.initConfig;
        // IDs returned by getDeviceId and getClientUdid end in _local when the config is a local
        // test; otherwise the suffix is empty and they are unchanged.
        this.extra = initConfig.getLocalTest() ? "_local" : "";
        this.holder = context.getApplicationContext();
        DeviceAction task = new DeviceAction(1);

        this.secondaryConfig = secondaryConfig;
        IdCache spHelper = new PrefsCache((Context) this.holder, initConfig.getSpName());
        this.listener = spHelper;
        // Puts the account cache behind the prefs cache through its next link.
        spHelper.next = secondaryConfig;

        // The DeviceAction runs on a newly started thread only when the config is not anonymous.
        if (!initConfig.getAnonymous()) {
            ActionRunnable runnable = new ActionRunnable(task, 18);
            new Thread(runnable).start();
        }

        Account account = initConfig.getAccount();
        // The config's account is stored on the account cache; if entries are already pending
        // there, a PostedTask with the cache and account is posted to the cache's handler rather
        // than run here.
        if (secondaryConfig != null && account != null) {
            secondaryConfig.account = account;
            ConcurrentHashMap pending = secondaryConfig.pending;
            if (pending != null && pending.size() > 0) {
                secondaryConfig.handler.post(new PostedTask(7, secondaryConfig, account));
            }
        }
    }

    /**
     * Needs the Activity form, since holder must be a DialogSpec and host the Activity that
     * resolves the string resource; the click listener is kept in listener.
     */
    @Override
    public DialogBuilder setPositiveButton(final int resId, final DialogInterface.OnClickListener dialogInterface$OnClickListener) {
        DialogSpec config = (DialogSpec) this.holder;
        config.positiveText = ((Activity) this.host).getResources().getString(resId);
        this.listener = dialogInterface$OnClickListener;
        return this;
    }

    /**
     * Keeps the cancel listener in extra and returns this for chaining.
     */
    @Override
    public DialogBuilder setOnCancelListener(final DialogInterface.OnCancelListener onCancelListener) {
        this.extra = onCancelListener;
        return this;
    }

    /**
     * Same as the positive button, with the text going to negativeText and the listener to
     * secondaryConfig.
     */
    @Override
    public DialogBuilder setNegativeButton(final int resId, final DialogInterface.OnClickListener dialogInterface$OnClickListener) {
        DialogSpec config = (DialogSpec) this.holder;
        config.negativeText = ((Activity) this.host).getResources().getString(resId);
        this.secondaryConfig = dialogInterface$OnClickListener;
        return this;
    }

    /**
     * Callback form: host is a DialogResult, finished with an empty string when the dialog is
     * cancelled.
     */
    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        DialogResult config = (DialogResult) this.host;
        config.finish("");
    }

    /**
     * Logs the exit event with holder as the ad model, then notifies the exit listener in extra
     * before finishing the result and dismissing the dialog.
     */
    @Override
    public void onNegative(final DialogInterface dialogInterface) {
        AdEventLogger.logEvent(null, "backdialog_exit", null, (AdModel) this.holder);
        ((ExitListener) this.extra).onExit();
        DialogResult config = (DialogResult) this.host;
        config.finish("");
        dialogInterface.dismiss();
    }

    /**
     * Resolves the title resource through the host Activity into the DialogSpec.
     */
    @Override
    public DialogBuilder setTitle(final int resId) {
        DialogSpec config = (DialogSpec) this.holder;
        config.title = ((Activity) this.host).getResources().getString(resId);
        return this;
    }

    /**
     * The argument is stored as the message text despite its name.
     */
    @Override
    public DialogBuilder setMessage(final String title) {
        DialogSpec config = (DialogSpec) this.holder;
        config.message = title;
        return this;
    }

    /**
     * The builder is its own view, so this returns this.
     */
    @Override
    public DialogBuilder getDialogView() {
        return this;
    }

    /**
     * Logs the install event, then installs the download whose id, narrowed to int, comes from the
     * DownloadInfo, using listener as the Context.
     */
    @Override
    public void onPositive(final DialogInterface dialogInterface) {
        AdEventLogger.logEvent(null, "backdialog_install", null, (AdModel) this.holder);
        DownloadInfo dl = (DownloadInfo) this.secondaryConfig;
        ApkInstaller.install((Context) this.listener, (int) dl.id, true);
        dialogInterface.dismiss();
    }

    /**
     * Copies the collected spec into a fresh DialogModel with style 3, cancelable false and an
     * AdEventHandler built on this helper with code 6 as listener, then asks the shared dialog
     * factory to create the dialog.
     */
    @Override
    public DownloadTask show() {
        DialogSpec config = (DialogSpec) this.holder;
        config.listener = new AdEventHandler(this, 6);
        JSONObject json = DownloadGlobals.settings;
        config.style = 3;
        DialogFactory dlg = DownloadGlobals.dialogFactory();
        DialogModel config2 = new DialogModel();
        config2.activity = config.activity;
        config2.title = config.title;
        config2.message = config.message;
        config2.positiveText = config.positiveText;
        config2.negativeText = config.negativeText;
        config2.cancelable = false;
        config2.extra = null;
        config2.listener = config.listener;
        config2.style = config.style;
        Dialog dialog = dlg.create(config2);
        DownloadTask download = new DownloadTask(6);
        // When the factory returns null, the task goes back unstarted and without a target.
        if (dialog != null) {
            download.target = dialog;
            download.start();
        }
        return download;
    }

    /**
     * Crash upload form: host gives the context, holder is the crash file, listener its
     * NativeCrashInfo, secondaryConfig the CrashStore and extra the report JSON used after a
     * successful upload.
     */
    @Override
    public void handle(JSONObject jsonObject) {
        CrashStore store = (CrashStore) this.secondaryConfig;
        UploadManager.getInstance();
        File file = (File) this.holder;
        Context crashContext = ((NativeCrashContext) this.host).context;
        NativeCrashInfo info = (NativeCrashInfo) this.listener;
        File infoFile = CrashFiles.infoFile(crashContext, info.dirName);
        boolean uploaded;
        try {
            // Sends the JSON text with the crash file, its info file and the lifecycle log for the
            // current time to the native crash URL; only a success result counts.
            uploaded = CrashUploader.upload(com.apm.insight.g.g.getNativeCrashUploadUrl(), jsonObject.toString(), file, infoFile, kotlin.collections.ProcessGlobals.lifecycleLogAt(System.currentTimeMillis())).isSuccess();
        } catch (Throwable error) {
            // Any throwable from the upload is logged and treated as a failure, so the crash file
            // is not removed and the info is not marked uploaded.
            kotlin.collections.ProcessGlobals.logError(error);
            uploaded = false;
        }
        if (uploaded) {
            // A read-only store skips the upload record, but the crash file is still removed and
            // the info still marked uploaded.
            if (!store.isReadOnly()) {
                File rootDir = ((NpthPaths) store.handle).rootDir;
                String absolutePath = new File(rootDir, "upload.json").getAbsolutePath();
                UploadRecord record = new UploadRecord(1);
                record.path = absolutePath;
                record.time = System.currentTimeMillis();
                CrashStore shared = CrashStore.getInstance();
                // Locking the shared store makes the check-then-open of its table and the insert
                // happen as one step across threads.
                synchronized (shared) {
                    if ((UploadTable) shared.table == null) {
                        shared.open(com.apm.insight.g.a);
                    }
                    UploadTable table = (UploadTable) shared.table;
                    // If opening leaves no table, the record is not written and the rest of the
                    // success path still runs.
                    if (table != null) {
                        table.insert((SQLiteDatabase) shared.handle, record);
                    }
                }
            }
            FileUtils.removeFile(CrashFiles.crashDir(com.apm.insight.g.a, info.dirName), file.getName());
            CrashReportLogger.report(CrashType.NATIVE, (JSONObject) this.extra);
            info.uploaded = true;
        }
    }

    /**
     * Returns the static cache if set; otherwise derives an ID from the Android ID or, failing
     * that, from a stored or new openudid, appends the suffix, and caches it only when it is
     * non-empty.
     */
    public String getDeviceId() {
        if (!TextUtils.isEmpty(DeviceInfoHelper.cachedDeviceId)) {
            return DeviceInfoHelper.cachedDeviceId;
        }
        String v;
        if (AppLog.isAndroidIdEnabled()) {
            Context context = (Context) this.holder;
            try {
                SharedPreferences globalCache;
                synchronized (PrefsCache.class) {
                    globalCache = context.getSharedPreferences("_apm_global_cache", Context.MODE_PRIVATE);
                }
                // The Android ID is read from the _apm_global_cache preferences first, and a value
                // fetched from Settings is written back there, so later reads reuse it.
                v = globalCache.getString("Secure.getString_android_id", null);
                if (TextUtils.isEmpty(v)) {
                    v = Settings.Secure.getString(context.getContentResolver(), "android_id");
                    if (!TextUtils.isEmpty(v)) {
                        SharedPreferences.Editor edit = globalCache.edit();
                        edit.putString("Secure.getString_android_id", v);
                        edit.commit();
                    }
                }
            } catch (Exception e) {
                // A failure while reading sets v to null.
                e.printStackTrace();
                v = null;
            }
        } else {
            // With Android ID use turned off in AppLog, v starts empty and goes to the openudid
            // branch unless StringBuilderUtils.isValid accepts the empty string.
            v = "";
        }
        try {
            // An Android ID that fails isValid, or equals this one listed value, is not used, and
            // the openudid path runs instead.
            if (StringBuilderUtils.isValid(v) && !"9774d56d682e549c".equals(v)) {
                IdCache prefsCache = (PrefsCache) this.listener;
                // A usable Android ID goes through the prefs cache's sync, and its result becomes
                // v.
                v = (String) prefsCache.sync(null, v, new NetworkAdHelper(prefsCache, 7));
            } else {
                // Without a usable Android ID a random openudid is kept instead
                SharedPreferences openUdidPrefs = ((Context) this.holder).getSharedPreferences("snssdk_openudid", Context.MODE_PRIVATE);
                String storedUdid = openUdidPrefs.getString("openudid", null);
                if (!StringBuilderUtils.isValid(storedUdid)) {
                    SecureRandom random = new SecureRandom();
                    // 80 random bits printed in base 16 give at most 20 hex digits.
                    String generated = new BigInteger(80, random).toString(16);
                    if (generated.charAt(0) == '-') {
                        generated = generated.substring(1);
                    }
                    // Shorter results are left-padded with F to 13 characters: a 10-digit value
                    // gets three F's in front, and a 20-digit value stays as is.
                    int padding = 13 - generated.length();
                    if (padding > 0) {
                        StringBuilder builder = new StringBuilder();
                        while (padding > 0) {
                            builder.append('F');
                            padding--;
                        }
                        generated = builder.append(generated).toString();
                    }
                    SharedPreferences.Editor editor = openUdidPrefs.edit();
                    editor.putString("openudid", generated);
                    // Committing the new openudid before it is used means later calls find it as
                    // storedUdid.
                    editor.commit();
                    v = generated;
                } else {
                    IdCache accountCache = (AccountCache) this.secondaryConfig;
                    // For a stored openudid, the account cache's sync is called with it, and the
                    // stored value itself becomes v.
                    String synced = (String) accountCache.sync(storedUdid, null, new NetworkAdHelper(accountCache, 7));
                    v = storedUdid;
                }
            }
        } catch (Exception e) {
            // A failure here is logged, and v keeps whatever it held at that point.
            Logger.error("", e);
        }
        if (!TextUtils.isEmpty(v)) {
            // The suffix from the AppLog constructor is appended: with a local test config, an ID
            // abc becomes abc_local.
            v = FormatUtils.builderOf(v).append((String) this.extra).toString();
        }
        // Only a non-empty ID is cached, so an empty result is computed again on the next call.
        if (!TextUtils.isEmpty(v)) {
            DeviceInfoHelper.cachedDeviceId = v;
        }
        return v;
    }

    /**
     * Reads clientudid from snssdk_openudid; a missing or invalid one is replaced by a random UUID
     * that is committed, while a valid stored one is also put into the account cache.
     */
    public String getClientUdid() {
        if (!TextUtils.isEmpty(DeviceInfoHelper.cachedClientUdid)) {
            return DeviceInfoHelper.cachedClientUdid;
        }
        try {
            Context context = (Context) this.holder;
            SharedPreferences openUdidPrefs = context.getSharedPreferences("snssdk_openudid", Context.MODE_PRIVATE);
            String clientUdid = openUdidPrefs.getString("clientudid", null);
            if (!StringBuilderUtils.isValid(clientUdid)) {
                clientUdid = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = openUdidPrefs.edit();
                editor.putString("clientudid", clientUdid);
                editor.commit();
            } else {
                ((AccountCache) this.secondaryConfig).put(clientUdid, null);
            }
            if (!TextUtils.isEmpty(clientUdid)) {
                clientUdid = clientUdid + (String) this.extra;
            }
            // Unlike getDeviceId, this caches the value without checking whether it is empty.
            DeviceInfoHelper.cachedClientUdid = clientUdid;
            return clientUdid;
        } catch (Exception e) {
            // On failure an empty string is returned and nothing is cached, so the next call tries
            // again.
            Logger.error("", e);
            return "";
        }
    }

    /**
     * Retry form: host is the DownloadTask whose target holds the shared retry counter, holder the
     * request, secondaryConfig the URL and extra the body.
     */
    @Override
    public void retryUpload(Throwable throwable) {
        DownloadTask task = (DownloadTask) this.host;
        MarketRequest request = (MarketRequest) this.holder;
        String url = (String) this.secondaryConfig;
        byte[] body = (byte[]) this.extra;
        MiuiMarketHandler handler = (MiuiMarketHandler) this.listener;
        AtomicInteger retries = (AtomicInteger) task.target;
        // Counts 0 through 5 each trigger one more post, so a run of failures is posted again six
        // times; on the seventh failure the count is 6 and the request is given up.
        if (retries.get() < 6) {
            retries.incrementAndGet();
            // The fresh helper carries the same task, so its onResponse or retryUpload sees and
            // updates the same counter.
            DownloadGlobals.httpClient.post(url, body, "application/json; charset=utf-8", 0, new DeviceInfoHelper(task, request, handler, url, body));
            return;
        }
        // On giving up, a FailureTask is posted to the shared handler, the counter is reset to
        // zero for the next request, and status 402 is reported.
        WrapsUtils.getInstance().handler.post(new FailureTask(5));
        retries.set(0);
        DownloadTask.reportStatus(402, request);
    }

    /**
     * Statuses reported: 404 for an empty body, 403 for a non-zero code, 405 for empty params. A
     * non-empty body resets the retry counter even if parsing then fails. Parse exceptions are
     * logged with no status, and the handler takes its failure path.
     */
    @Override
    public void onResponse(final String text) {
        // Uses the same field layout as retryUpload: the task holding the counter, the request and
        // the market handler.
        DownloadTask task = (DownloadTask) this.host;
        MarketRequest request = (MarketRequest) this.holder;
        MiuiMarketHandler handler = (MiuiMarketHandler) this.listener;
        try {
            if (TextUtils.isEmpty(text)) {
                DownloadLogger.warn(true, "response content is null");
                DownloadTask.reportStatus(404, request);
                handler.handleDeeplinkFailure();
                return;
            }
            ((AtomicInteger) task.target).set(0);
            MarketResponse response = MarketResponse.parse(text);
            if (response.code != 0) {
                DownloadTask.reportStatus(403, request);
                handler.handleDeeplinkFailure();
                return;
            }
            if (TextUtils.isEmpty(response.params)) {
                DownloadTask.reportStatus(405, request);
                handler.handleDeeplinkFailure();
                return;
            }
            // Only a zero code with non-empty params reaches the handler's success call.
            handler.reportMarketParams(response.params);
        }
        catch(Exception e) {
            DownloadLogger.error(true, e, "DownloadMiuiMarketHelper parseResponse");
            handler.handleDeeplinkFailure();
        }
    }

    /**
     * Builder form: a new DialogSpec tied to the activity collects title, message and button texts
     * until show builds the dialog; listener, secondaryConfig and extra stay null until the
     * setters fill them.
     */
    public DeviceInfoHelper(Activity activity) {
        this.host = activity;
        DialogSpec spec = new DialogSpec();
        spec.activity = activity;
        this.holder = spec;
    }
}
