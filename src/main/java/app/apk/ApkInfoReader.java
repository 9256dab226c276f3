package app.apk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ss.android.socialbase.downloader.e.dl;

import java.io.File;

/** Reads a downloaded APK's package info. */
public final class ApkInfoReader {
    private ApkInfoReader() {
    }

    /** The package info of the APK file, read with the downloader's context; null when it cannot be read. */
    public static PackageInfo getPackageInfo(dl info, File file) {
        Context context = com.ss.android.socialbase.downloader.downloader.dl.xl();
        if (context == null || file == null || !file.exists()) return null;
        PackageManager pm = context.getPackageManager();
        return pm.getPackageArchiveInfo(file.getPath(), 0);
    }
}
