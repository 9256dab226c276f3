/*
 * Runs one of twelve unrelated jobs, chosen by taskType, on whatever thread executes it. Each case
 * casts payload and argument to the types it needs, so a task only works when built with the
 * pairing its type expects. A wrong pairing fails with a ClassCastException when run. Work is
 * either done directly or posted to a Handler or dispatcher that the payload carries. The first
 * constructor always builds type 1, the ALog upload. The other two constructors take the same
 * three values in different orders.
 */
package ad.adapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import alog.AlogHelper;

import ads.bridge.RewardAdHolder;

import callback.IdResultCallback;

import com.apm.insight.CrashType;
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;
import com.bytedance.sdk.component.utils.wp;
import com.hihonor.ads.identifier.AdvertisingIdClient;
import com.ss.android.socialbase.downloader.e.dl;

import crashdata.CrashReportBuilder;

import app.cache.AccountCache;
import device.UploadParams;

import dispatch.DispatchQueue;

import download.DownloadTaskList;

import error.MarketError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

import oaid.AdIdFetcher;
import oaid.OaidResult;

import reporting.ExceptionReporter;
import crash.LogUploader;

import rom.CrashFileCleaner;

import state.CrashHandler;
import state.StateEvent;
import statemachine.StateMachine;

import task.TaskWrapper;

public final class GenericTask implements Runnable {
    /**
     * Not final because case 7 replaces it with the next queued Runnable before handing this task
     * back to the dispatcher.
     */
    public Object argument;
    public final Object payload;
    /**
     * Cases 0 to 11 have their own branch; any other value falls to the default view-rendering
     * branch.
     */
    public final int taskType;

    public GenericTask(UploadParams uploadParams, CrashType crashType, String payload) {
        this.taskType = 1;
        this.argument = uploadParams;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                // Case 0 runs the initializer with the context first, then records this class name
                // against that context.
                ContextInitializer initializer = (ContextInitializer) this.payload;
                Context context = (Context) this.argument;
                initializer.initialize(context);
                InitRecorder.record(context, GenericTask.class.getName());
                return;
            }
            case 1: {
                AlogHelper.getInstance();
                UploadParams params = (UploadParams) this.argument;
                String appId = params.appId;
                String deviceId = params.deviceId;
                String processName = params.processName;
                List files = params.files;
                boolean uploaded = false;
                // Upload is attempted only when app id, device id and process name are all
                // non-empty and the file list has at least one entry; otherwise uploaded stays
                // false.
                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(processName) && files != null && files.size() != 0) {
                    try {
                        // A thrown upload error is printed and leaves uploaded false, so the log
                        // line below still runs.
                        uploaded = LogUploader.upload(com.apm.insight.g.g.getAlogUploadUrl(), appId, deviceId, processName, files);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                kotlin.collections.ProcessGlobals.logInfo("upload ALog " + params.files);
                // The payload path is marked only after a successful upload, so files from a
                // failed or skipped upload are not marked.
                if (uploaded) {
                    CrashFileCleaner.markUploaded((String) this.payload);
                }
                return;
            }
            case 2: {
                // Case 2 writes queued key/value pairs into the account's user data, with the
                // Account taken from argument.
                AccountCache cache = (AccountCache) this.payload;
                AccountManager accountManager = cache.accountManager;
                ConcurrentHashMap pendingData = cache.pendingData;
                try {
                    // With an empty map or no AccountManager nothing is written and the map is
                    // kept for a later flush.
                    if (pendingData.size() > 0 && accountManager != null) {
                        for (Map.Entry entry : (Set<Map.Entry>) pendingData.entrySet()) {
                            if (entry == null) {
                                continue;
                            }
                            accountManager.setUserData((Account) this.argument, (String) entry.getKey(), (String) entry.getValue());
                        }
                        // The map is cleared only after every entry is written. If setUserData
                        // throws partway, the error is logged and all entries stay queued,
                        // including ones already written.
                        pendingData.clear();
                        return;
                    }
                } catch (Throwable e) {
                    cache.owner.logger.error(Collections.singletonList("AccountCacheHelper"), "Set account failed", e);
                }
                return;
            }
            case 3: {
                // Case 3 fetches the advertising id on the current thread and posts exactly one
                // result to the fetcher's handler.
                AdIdFetcher fetcher = (AdIdFetcher) this.payload;
                Handler handler = fetcher.handler;
                IdResultCallback resultCallback = (IdResultCallback) this.argument;
                try {
                    AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(fetcher.context);
                    // Null info, the limit flag or any exception each become a MarketError posted
                    // through a type-3 CallbackTask; only a usable id goes to OaidResult.
                    if (advertisingIdInfo == null) {
                        MarketError marketError = new MarketError("Advertising identifier info is null");
                        handler.post(new CallbackTask(resultCallback, marketError, 3, false));
                    } else if (advertisingIdInfo.isLimit) {
                        MarketError marketError = new MarketError("User has disabled advertising identifier");
                        handler.post(new CallbackTask(resultCallback, marketError, 3, false));
                    } else {
                        String id = advertisingIdInfo.id;
                        handler.post(new OaidResult(resultCallback, id, 0));
                    }
                } catch (Exception e) {
                    MarketError marketError = new MarketError(e);
                    handler.post(new CallbackTask(resultCallback, marketError, 3, false));
                }
                return;
            }
            case 4:
                ((IdResultCallback) this.argument).onError((MarketError) this.payload);
                return;
            case 5:
                ((StateMachine) this.payload).resume((StateEvent) this.argument, Unit.INSTANCE);
                return;
            case 6:
                ((Context) this.argument).startActivity((Intent) this.payload);
                return;
            case 7: {
                // Runs queued tasks, handing the rest back to the dispatcher after 16 in a row if it asks for it
                DispatchQueue queue = (DispatchQueue) this.payload;
                // count tracks how many tasks this run has executed. Example: after the 16th task,
                // if a next task exists and isDispatchNeeded returns true, the loop exits holding
                // that 17th task and re-dispatches itself. If it returns false, running continues
                // inline.
                int count = 0;
                do {
                    try {
                        ((Runnable) this.argument).run();
                    } catch (Throwable e) {
                        // Each task's failure is handled separately, so one throwing task does not
                        // stop the rest of the queue.
                        CrashHandler.handle(e, u6.EmptyContext.INSTANCE);
                    }
                    Runnable next = queue.nextTask();
                    if (next == null) {
                        // An empty queue ends the run without re-dispatching.
                        return;
                    }
                    // Stored so that a re-dispatched run starts with this task.
                    this.argument = next;
                } while (++count < 16 || !queue.dispatcher.isDispatchNeeded(queue));
                queue.dispatcher.dispatch(queue, this);
                return;
            }
            case 8:
                ExceptionReporter.report(this.argument, (CrashReportBuilder) this.payload);
                return;
            case 9: {
                Context context = (Context) this.argument;
                // Case 9 re-handles pending download ids, with the context taken from argument.
                DownloadTaskList taskList = (DownloadTaskList) ((TaskWrapper) this.payload).delegate;
                try {
                    ArrayList pendingIds = (ArrayList) taskList.pendingIds;
                    if (pendingIds != null && !pendingIds.isEmpty()) {
                        // The ids are copied and the list cleared before any download is handled.
                        // Ids added while the loop runs land in the emptied list for a later pass.
                        int size = ((ArrayList) taskList.pendingIds).size();
                        Integer[] ids = new Integer[size];
                        ((ArrayList) taskList.pendingIds).toArray(ids);
                        ((ArrayList) taskList.pendingIds).clear();
                        for (int i = 0; i < size; i++) {
                            Integer id = ids[i];
                            dl info = com.ss.android.socialbase.downloader.downloader.e.g(context).gz(id);
                            if (info != null) {
                                // Only a status of -5, or -2 when jq() is true, reaches
                                // handleDownload; every other status, and an id with no info, is
                                // skipped.
                                if (info.zw() != -5) {
                                    if (info.zw() != -2) {
                                        continue;
                                    }
                                    if (!info.jq()) {
                                        continue;
                                    }
                                }
                                taskList.handleDownload(context, info, true, 2);
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception stops the remaining ids, which were already removed from the
                    // list.
                    wp.z(e);
                }
                return;
            }
            case 10:
                ((RewardAdHolder) this.payload).show((Activity) this.argument);
                return;
            case 11:
                ((MediationInitializer) this.payload).initialize((MediationInitConfig) this.argument);
                return;
            default: {
                ViewRenderer renderer = (ViewRenderer) this.payload;
                ViewGroup container = (ViewGroup) this.argument;
                // Default branch: with no ad or no container, nothing is rendered and the
                // container keeps its children.
                if (renderer.ad != null && container != null) {
                    container.removeAllViews();
                    Context context = container.getContext();
                    if (context instanceof Activity) {
                        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
                        if (container.getParent() == null) {
                            // A detached container is briefly attached, invisible, to the activity content while rendering
                            if (content != null) {
                                container.setAlpha(0.0F);
                                content.addView(container);
                            }
                            // Rendering happens while the container is attached. Afterwards it is
                            // detached again and made visible. If the activity has no content
                            // view, it renders detached.
                            renderer.render(container);
                            if (content != null) {
                                content.removeView(container);
                                container.setAlpha(1.0F);
                            }
                            return;
                        }
                    }
                    // Reached when the container already has a parent or its context is not an
                    // Activity; it renders in place.
                    renderer.render(container);
                }
                return;
            }
        }
    }

    public GenericTask(int taskType, Object payload, Object argument) {
        this.taskType = taskType;
        this.payload = payload;
        this.argument = argument;
    }

    public GenericTask(Object argument, Object payload, int taskType, boolean variant) {
        this.taskType = taskType;
        this.payload = payload;
        this.argument = argument;
    }
}
