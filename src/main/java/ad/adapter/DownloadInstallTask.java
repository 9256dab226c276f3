/*
 * Runs one of two jobs picked by which constructor built it. Mode 0 loads a native ad through
 * NativeAdLoader with the application context and slot values, then records this class's name with
 * InitRecorder. Mode 1 checks that a downloaded file exists, then reports state 3 with the APK's
 * package name to an optional status callback and an optional listener. The fields change meaning
 * per mode: context holds a dl and listener holds slot values depending on the mode.
 */
package ad.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.bytedance.sdk.component.utils.wp;
import com.ss.android.socialbase.downloader.a.gk;
import com.ss.android.socialbase.downloader.e.dl;

import java.io.File;

import app.apk.ApkInfoReader;
import app.oaid.DownloadStatusCallback;

public final class DownloadInstallTask implements Runnable {
    public final int mode;
    public final Object payload;
    public final Object context;
    public final Object listener;

    public DownloadInstallTask(Context context, MediationAdSlotValueSet slotValues, NativeAdLoader loader) {
        this.mode = 0;
        this.payload = loader;
        this.context = context;
        this.listener = slotValues;
    }

    /**
     * Sets mode 1; the dl goes into the field named context and the gk into payload.
     */
    public DownloadInstallTask(dl task, DownloadStatusCallback callback, gk downloadListener) {
        this.mode = 1;
        this.context = task;
        this.listener = callback;
        this.payload = downloadListener;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                NativeAdLoader owner = (NativeAdLoader) payload;
                Context context = (Context) this.context;
                owner.loadAd(context.getApplicationContext(), (MediationAdSlotValueSet) this.listener);
                String name = DownloadInstallTask.class.getName();
                InitRecorder.record(context.getApplicationContext(), name);
                break;
            }
            case 1: {
                dl task = (dl) context;
                try {
                    // The file path joins task.kb() as parent and task.gz() as child; when it does
                    // not exist nothing is reported.
                    File file = new File(task.kb(), task.gz());
                    if (file.exists()) {
                        try {
                            // pkg stays empty when xl() returns null or no package info can be
                            // read from the file.
                            String pkg = "";
                            if (com.ss.android.socialbase.downloader.downloader.dl.xl() != null) {
                                PackageInfo info = ApkInfoReader.getPackageInfo(task, file);
                                if (info != null) {
                                    pkg = info.packageName;
                                }
                            }
                            DownloadStatusCallback callback = (DownloadStatusCallback) this.listener;
                            // Both receivers are optional: a null callback or listener is skipped
                            // while the other still gets state 3.
                            if (callback != null) {
                                int id = task.e();
                                task.oz();
                                callback.onStatusChanged(id, 3);
                            }
                            gk listener = (gk) payload;
                            if (listener != null) {
                                listener.z(3, task, pkg, "");
                            }
                        } catch (Exception e) {
                            wp.z(e);
                        }
                    }
                } catch (Exception error) {
                    wp.z(error);
                }
                break;
            }
        }
    }
}
