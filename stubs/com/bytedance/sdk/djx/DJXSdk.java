// Stand-in for the drama content SDK (local replacement): init reads the settings and catalog assets, start, entry points.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class DJXSdk {
    public interface StartListener {
        void onStartComplete(boolean success, String message, DJXError error);
    }

    /** The catalog: an asset holding a JSON array of dramas. */
    public static final String CATALOG_ASSET = "djx_catalog.json";

    private static volatile DJXLocalService service;
    private static volatile boolean started;
    private static final List<DJXDramaLog> LOGS = new ArrayList<>();

    private static final IDJXWidgetFactory FACTORY = new IDJXWidgetFactory() {
        @Override
        public IDJXWidget createDraw(DJXWidgetDrawParams params) {
            return DJXLocalWidget.draw(local(), params);
        }

        @Override
        public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
            return DJXLocalWidget.detail(local(), params);
        }
    };

    private DJXSdk() {
    }

    /** Reads settingFile (a JSON object with a non-blank "appId") and the catalog; throws when either is missing or bad. */
    public static void init(Context context, String settingFile, DJXSdkConfig config) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            JSONObject settings = new JSONObject(readAsset(app, settingFile));
            if (settings.optString("appId").trim().isEmpty()) {
                throw new IllegalStateException("DJXSdk.init: no appId in " + settingFile);
            }
            service = new DJXLocalService(app, new JSONArray(readAsset(app, CATALOG_ASSET)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("DJXSdk.init: cannot read " + e.getMessage(), e);
        }
    }

    /** Answers on the main thread: success when init succeeded. */
    public static void start(StartListener listener) {
        DJXLocalService s = service;
        // Unlike the real SDK, start contacts no server: it only reports whether init built the
        // local service.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (s == null) {
                String msg = "DJXSdk.init has not succeeded";
                listener.onStartComplete(false, msg, new DJXError(DJXError.NOT_STARTED, msg));
                return;
            }
            started = true;
            listener.onStartComplete(true, "started with " + s.size() + " dramas", null);
        });
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static String getVersion() {
        // A fixed string for this local replacement, not the version of the real SDK.
        return "1.0.0-local";
    }

    public static IDJXService service() {
        return local();
    }

    public static IDJXWidgetFactory factory() {
        return FACTORY;
    }

    /** Host hook: every drama log uploaded so far, oldest first. */
    public static List<DJXDramaLog> uploadedLogs() {
        synchronized (LOGS) {
            return new ArrayList<>(LOGS);
        }
    }

    static void recordLog(DJXDramaLog log) {
        synchronized (LOGS) {
            LOGS.add(log);
        }
    }

    private static DJXLocalService local() {
        DJXLocalService s = service;
        if (s == null) {
            throw new IllegalStateException("DJXSdk.init has not succeeded");
        }
        return s;
    }

    private static String readAsset(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
