/*
 * One class plays many roles, chosen by its constructor and its type code, with target holding the
 * object each role works on. Type 0 holds a list of pause checkers, type 2 the OAID
 * SharedPreferences and type 10 an AlertDialog.Builder. The generic constructor wraps any object
 * the caller passes, for example a ValueStore with type 3 in mergeArrays. The native video
 * listener methods send type 11 events to a GdtNativeAd bridge and log other types under a
 * GdtNativeLoader tag. The express-ad callbacks that use target treat it as a GdtExpressAd
 * whatever the type, and each method casts target unchecked, so a holder built for another role
 * fails with a ClassCastException.
 */
package app.download.pause;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import app.device.DeviceUtils;
import app.device.OaidModel;
import app.device.OaidProvider;
import app.device.OaidResult;
import app.device.PreferenceUtils;
import app.device.ValueStore;

import app.oaid.OaidBinderReader;
import app.oaid.OaidService;

import app.download.DownloadTask;

import gdt.GdtNativeLoader;

import app.log.AdLinkLog;

import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import app.oaid.api.OaidException;

import ad.gdt.GdtVideoError;
import gdt.GdtExpressAd;
import gdt.GdtNativeAd;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

import logging.Logger;
import logging.LibraryLogger;

import org.json.JSONObject;

import stream.Emitter;
import stream.EmitterWrapper;
import stream.Source;

import support.AvailabilityCheck;
import support.ContextFunction;

import ui.DialogBuilder;

public final class MultiTypeHolder implements OaidProvider, OaidBinderReader, Source, AvailabilityCheck, DialogBuilder, NativeADMediaListener, NativeExpressMediaListener, app.convert.Converter, app.device.IdArrayHandler {
    public static MultiTypeHolder instance;
    /**
     * Role code: the native video callbacks switch on 11 versus anything else, and the dedicated
     * constructors set 0, 2 and 10 themselves.
     */
    public final int type;
    /**
     * Object the current role works on; its class depends on the role. It is not final, so it can
     * be assigned after construction.
     */
    public Object target;

    public MultiTypeHolder(int type) {
        this.type = type;
    }

    private void close() {
    }

    private void cleanup() {
    }

    private void reset() {
    }

    private void onAdError(AdError adError) {
    }

    private void finish() {
    }

    private void clear() {
    }

    private void setCode(int code) {
    }

    private void stop() {
    }

    private void release() {
    }

    /**
     * Reads the OAID from the content provider at the fixed URI, passing "oaid" as the selection
     * argument and taking the "value" column of the first row. It returns null when the provider
     * gives no cursor or any step throws. On an empty cursor getString throws, so that case also
     * ends in null.
     */
    @Override
    public OaidResult queryOaid(Context context) {
        Uri parse = Uri.parse("content://com.meizu.flyme.openidsdk/");
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(parse, null, null, new String[]{"oaid"}, null);
            if (cursor == null) {
                return null;
            }
            // The result is created before the value is read, so a closed cursor or a missing
            // value column still yields a result, with a null oaid.
            OaidResult result = new OaidResult(0);
            String value = null;
            if (!cursor.isClosed()) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("value");
                if (columnIndex >= 0) {
                    value = cursor.getString(columnIndex);
                }
            }
            result.oaid = value;
            return result;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null return and the catch, so the cursor is
            // never left open.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Merges two String arrays through the store, handing it a type-3 holder around the same
     * store. Without a store the first array is returned unchanged and the second is dropped.
     */
    @Override
    public Object mergeArrays(Object first, Object second, ValueStore store) {
        String[] firstArray = (String[]) first;
        String[] secondArray = (String[]) second;
        if (store == null) {
            return firstArray;
        }
        return (String[]) store.merge(firstArray, secondArray, new MultiTypeHolder(store, 3));
    }

    /**
     * Two arrays are equal when they are the same reference, or both non-null with equal length
     * and every element passing the membership check below. Order is ignored, so ["a","b"] and
     * ["b","a"] compare equal.
     */
    @Override
    public boolean arraysEqual(Object first, Object second) {
        String[] firstArray = (String[]) first;
        String[] secondArray = (String[]) second;
        if (firstArray == secondArray) {
            return true;
        }
        if (firstArray == null || secondArray == null || firstArray.length != secondArray.length) {
            return false;
        }
        // every element of the first array must occur in the second
        for (String value : firstArray) {
            boolean equals = false;
            for (String other : secondArray) {
                if (DeviceUtils.isEqualOrBothEmpty(other, value)) {
                    equals = true;
                }
            }
            if (!equals) {
                return false;
            }
        }
        return true;
    }

    /**
     * Delegates to the OaidService in target. OaidException and RemoteException pass through
     * unchanged; any other Exception is wrapped in an OaidException, so callers only see those two
     * types.
     */
    @Override
    public String readOaid(IBinder binder) throws RemoteException {
        try {
            return ((OaidService) this.target).getOaid(binder);
        } catch (OaidException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new OaidException(e);
        }
    }

    /**
     * Returns target as a reflection Type; this only works for holders built around a Type.
     */
    @Override
    public Type getType() {
        return (Type) this.target;
    }

    /**
     * The dialog-builder methods forward to the AlertDialog.Builder in target, skip the call when
     * target is null, and return this so calls can be chained.
     */
    @Override
    public DialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = (AlertDialog.Builder) this.target;
        if (builder != null) {
            builder.setPositiveButton(resId, onClickListener);
        }
        return this;
    }

    @Override
    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        AlertDialog.Builder builder = (AlertDialog.Builder) this.target;
        if (builder != null) {
            builder.setOnCancelListener(onCancelListener);
        }
        return this;
    }

    /**
     * Returns false for a null context; otherwise it runs the ContextFunction in target and
     * unboxes its result as a Boolean.
     */
    @Override
    public boolean checkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        return (Boolean) ((ContextFunction) this.target).apply(context);
    }

    @Override
    public DialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = (AlertDialog.Builder) this.target;
        if (builder != null) {
            builder.setNegativeButton(resId, onClickListener);
        }
        return this;
    }

    /**
     * Wraps the emitter and returns the wrapper as the subscription result.
     */
    @Override
    public Object subscribe(Emitter emitter) {
        EmitterWrapper wrapper = new EmitterWrapper(emitter);
        // The wrapper is registered as the emitter's cancellable through a kind-5 DownloadTask.
        emitter.setCancellable(new DownloadTask(wrapper, 5));
        return wrapper;
    }

    /**
     * For type 11 it logs the error and, when the GdtNativeAd has a bridge, packs keys -99999987
     * and -99999985 with the values 60010 and Void.class, plus the error wrapped in GdtVideoError
     * under 50006, into a SparseArray for the bridge. Without a bridge the event is only logged;
     * other types ignore it.
     */
    @Override
    public void onVideoError(AdError adError) {
        switch (this.type) {
            case 11:
                StringBuilder sb = new StringBuilder("onVideoError adError = ");
                sb.append(adError);
                AdLinkLog.log(sb.toString());
                GdtNativeAd nativeAd = (GdtNativeAd) this.target;
                if (nativeAd.bridge != null) {
                    SparseArray sparseArray = new SparseArray();
                    sparseArray.put(-99999987, 60010);
                    sparseArray.put(-99999985, Void.class);
                    sparseArray.put(50006, new GdtVideoError(adError));
                    nativeAd.bridge.apply(sparseArray);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Type 11 logs completion and, when a bridge exists, sends it an array that the helper call
     * fills with 60005 and the same two keys as onVideoError. Other types do nothing.
     */
    @Override
    public void onVideoCompleted() {
        switch (this.type) {
            case 11:
                AdLinkLog.log("onVideoCompleted");
                GdtNativeAd nativeAd = (GdtNativeAd) this.target;
                if (nativeAd.bridge != null) {
                    SparseArray sparseArray = new SparseArray();
                    com.ss.ttvideoengine.a_2.k(60005, sparseArray, -99999987, -99999985, Void.class);
                    nativeAd.bridge.apply(sparseArray);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Type 11 tells the GdtNativeAd it was clicked; any other type only logs the click under the
     * GdtNativeLoader's tag.
     */
    @Override
    public void onVideoClicked() {
        switch (this.type) {
            case 11:
                AdLinkLog.log("onVideoCompleted");
                ((GdtNativeAd) this.target).notifyClicked();
                return;
            default:
                MediationApiLog.i(((GdtNativeLoader) this.target).tag, "onVideoClicked");
                return;
        }
    }

    /**
     * Caching is accepted and ignored, as are the express init, loading, page, pause, ready and
     * start stages below.
     */
    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
    }

    /**
     * Express-ad completion: it always logs, then sends the same 60005 array as onVideoCompleted
     * to the GdtExpressAd callback when one is set. The type code is not consulted.
     */
    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        AdLinkLog.log("onVideoComplete nativeExpressADView = ".concat(String.valueOf(nativeExpressADView)));
        GdtExpressAd expressAd = (GdtExpressAd) this.target;
        if (expressAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            com.ss.ttvideoengine.a_2.k(60005, sparseArray, -99999987, -99999985, Void.class);
            expressAd.callback.apply(sparseArray);
        }
    }

    /**
     * Mirrors the type-11 onVideoError, building the same 60010 array with the GdtVideoError under
     * 50006, but delivers it to the GdtExpressAd callback.
     */
    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        StringBuilder sb = new StringBuilder("onVideoError nativeExpressADView = ");
        sb.append(String.valueOf(nativeExpressADView));
        sb.append(" adError = ");
        sb.append(adError);
        AdLinkLog.log(sb.toString());
        GdtExpressAd expressAd = (GdtExpressAd) this.target;
        if (expressAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(-99999987, 60010);
            sparseArray.put(-99999985, Void.class);
            sparseArray.put(50006, new GdtVideoError(adError));
            expressAd.callback.apply(sparseArray);
        }
    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
    }

    /**
     * Value-store role: these two methods read and write the String array kept in the ValueStore
     * target.
     */
    @Override
    public Object getResult() {
        return ((ValueStore) this.target).get();
    }

    @Override
    public void setData(Object data) {
        ((ValueStore) this.target).set((String[]) data);
    }

    /**
     * For the native media stages init, loaded, loading, ready and stop, type 11 does nothing,
     * while other types log each one under the loader's tag.
     */
    @Override
    public void onVideoInit() {
        switch (this.type) {
            case 11:
                return;
            default:
                MediationApiLog.i(((GdtNativeLoader) this.target).tag, "onVideoInit: ");
                return;
        }
    }

    @Override
    public void onVideoLoaded(int videoDuration) {
        switch (this.type) {
            case 11:
                return;
            default:
                MediationApiLog.i(((GdtNativeLoader) this.target).tag, "onVideoLoaded: ");
                return;
        }
    }

    @Override
    public void onVideoLoading() {
        switch (this.type) {
            case 11:
                return;
            default:
                MediationApiLog.i(((GdtNativeLoader) this.target).tag, "onVideoLoading: ");
                return;
        }
    }

    /**
     * Type 11 forwards pause to the bridge with code 60019, resume with 60020 and start with
     * 60018, each built like onVideoCompleted. Of these three, only start is also logged for other
     * types.
     */
    @Override
    public void onVideoPause() {
        switch (this.type) {
            case 11:
                AdLinkLog.log("onVideoPause");
                GdtNativeAd nativeAd = (GdtNativeAd) this.target;
                if (nativeAd.bridge != null) {
                    SparseArray sparseArray = new SparseArray();
                    com.ss.ttvideoengine.a_2.k(60019, sparseArray, -99999987, -99999985, Void.class);
                    nativeAd.bridge.apply(sparseArray);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onVideoReady() {
        switch (this.type) {
            case 11:
                return;
            default:
                MediationApiLog.i(((GdtNativeLoader) this.target).tag, "onVideoReady");
                return;
        }
    }

    @Override
    public void onVideoResume() {
        switch (this.type) {
            case 11:
                AdLinkLog.log("onVideoResume");
                GdtNativeAd nativeAd = (GdtNativeAd) this.target;
                if (nativeAd.bridge != null) {
                    SparseArray sparseArray = new SparseArray();
                    com.ss.ttvideoengine.a_2.k(60020, sparseArray, -99999987, -99999985, Void.class);
                    nativeAd.bridge.apply(sparseArray);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onVideoStart() {
        switch (this.type) {
            case 11:
                AdLinkLog.log("onVideoStart");
                GdtNativeAd nativeAd = (GdtNativeAd) this.target;
                if (nativeAd.bridge != null) {
                    SparseArray sparseArray = new SparseArray();
                    com.ss.ttvideoengine.a_2.k(60018, sparseArray, -99999987, -99999985, Void.class);
                    nativeAd.bridge.apply(sparseArray);
                    return;
                }
                return;
            default:
                MediationApiLog.i(((GdtNativeLoader) this.target).tag, "onVideoStart");
                return;
        }
    }

    @Override
    public void onVideoStop() {
        switch (this.type) {
            case 11:
                return;
            default:
                MediationApiLog.i(((GdtNativeLoader) this.target).tag, "onVideoStop");
                return;
        }
    }

    /**
     * Dismisses the DownloadTask held in target; this only works for holders wrapping one.
     */
    public void dismissDialog() {
        ((DownloadTask) this.target).dismiss();
    }

    /**
     * This holder has no separate dialog view, so it returns null.
     */
    @Override
    public DialogBuilder getDialogView() {
        return null;
    }

    /**
     * True only for a non-null String array with at least one element; an empty array counts as
     * empty, like null.
     */
    @Override
    public boolean isNonEmpty(Object value) {
        String[] array = (String[]) value;
        return array != null && array.length > 0;
    }

    @Override
    public DialogBuilder setTitle(int resId) {
        AlertDialog.Builder builder = (AlertDialog.Builder) this.target;
        if (builder != null) {
            builder.setTitle(resId);
        }
        return this;
    }

    /**
     * Type-2 holder over the preferences file named device_register_oaid_refine, which
     * getPreferences and parseModel read.
     */
    public MultiTypeHolder(Context context) {
        this.type = 2;
        this.target = PreferenceUtils.getPreferences(context, "device_register_oaid_refine");
    }

    @Override
    public DialogBuilder setMessage(String message) {
        AlertDialog.Builder builder = (AlertDialog.Builder) this.target;
        if (builder != null) {
            builder.setMessage(message);
        }
        return this;
    }

    /**
     * Generic holder: the caller chooses both the role code and the object it works on.
     */
    public MultiTypeHolder(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public MultiTypeHolder() {
        // Type 0 holds the checkers in this order: click guard, CompletedDownloadRule, percent
        // prompt, APK-size prompt.
        this.type = 0;
        ArrayList checkers = new ArrayList();
        this.target = checkers;
        checkers.add(new PauseOptimiseRule(1));
        checkers.add(new CompletedDownloadRule());
        checkers.add(new PauseOptimiseRule(0));
        checkers.add(new PauseOptimiseRule(2));
    }

    /**
     * Shows the dialog and returns a type-8 DownloadTask around it. With a null builder nothing is
     * shown and the returned task has no target set.
     */
    @Override
    public DownloadTask show() {
        AlertDialog.Builder builder = (AlertDialog.Builder) this.target;
        DownloadTask dl = new DownloadTask(8);
        if (builder != null) {
            dl.target = builder.show();
        }
        return dl;
    }

    /**
     * Type-10 holder that creates a fresh AlertDialog.Builder on the activity for the dialog
     * methods.
     */
    public MultiTypeHolder(Activity activity) {
        this.type = 10;
        this.target = new AlertDialog.Builder(activity);
    }

    /** Type 2: the preferences that the OAID init (ActionRunnable 2, 23) keeps its model in. */
    public SharedPreferences getPreferences() {
        return (SharedPreferences) this.target;
    }

    /** Type 2: the stored OAID model. */
    public OaidModel readModel() {
        return parseModel();
    }

    /**
     * Parses the JSON stored under "oaid". An empty or missing entry gives null, and any parse
     * failure is logged through the library logger and also gives null. Absent keys stay null in
     * the model instead of taking the -1 fallbacks: {"id":"x","time":5} yields id "x", time 5 and
     * every other field null.
     */
    public OaidModel parseModel() {
        String oaid = ((SharedPreferences) this.target).getString("oaid", "");
        if (TextUtils.isEmpty(oaid)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(oaid);
            Integer queryTimes = null;
            String id = json.optString("id", null);
            String reqId = json.optString("req_id", null);
            Boolean trackLimited = json.has("is_track_limited") ? Boolean.valueOf(json.optBoolean("is_track_limited")) : null;
            Long takeMs = json.has("take_ms") ? Long.valueOf(json.optLong("take_ms", -1)) : null;
            Long time = json.has("time") ? Long.valueOf(json.optLong("time", -1)) : null;
            if (json.has("query_times")) {
                queryTimes = Integer.valueOf(json.optInt("query_times", -1));
            }
            return new OaidModel(id, reqId, trackLimited, takeMs, time, queryTimes, json.has("hw_id_version_code") ? Long.valueOf(json.optLong("hw_id_version_code", -1)) : null, 0);
        } catch (Throwable throwable) {
            Logger logger = LibraryLogger.getInstance();
            ((LibraryLogger) logger).error(1, throwable, "Create model failed", new Object[0]);
            return null;
        }
    }

    /**
     * Skips exactly four bytes; a skip that reports fewer than four throws EOFException.
     */
    public void skipFully() throws IOException {
        if (((InputStream) this.target).skip(4) != 4) {
            throw new EOFException();
        }
    }

    // reads a little-endian 32-bit integer
    public int readInt() throws IOException {
        int shift = 0;
        int result = 0;
        while (shift != 32) {
            int read = ((InputStream) this.target).read();
            if (read == -1) {
                throw new EOFException();
            }
            result |= read << shift;
            shift += 8;
        }
        return result;
    }

    /**
     * Reads count consecutive ints with readInt into a new array. A count of 0 gives an empty
     * array, and a negative count throws NegativeArraySizeException at allocation. Running out of
     * input partway throws EOFException and the values already read are lost.
     */
    public int[] readIntArray(int count) throws IOException {
        int[] values = new int[count];
        int index = 0;
        while (count > 0) {
            values[index] = readInt();
            count--;
            index++;
        }
        return values;
    }
}
