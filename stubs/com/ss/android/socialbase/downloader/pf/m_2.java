// Stand-in for the ad downloader's installer (obfuscated name; called members only): g(info) asks to install a finished download, kept in order.
package com.ss.android.socialbase.downloader.pf;

import com.ss.android.socialbase.downloader.e.dl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class m_2 {
    public static final List<dl> installs = new CopyOnWriteArrayList<>();

    private m_2() {
    }

    public static void g(dl info) {
        installs.add(info);
    }
}
