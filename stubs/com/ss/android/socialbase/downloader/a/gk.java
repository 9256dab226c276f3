// Stand-in for the ad downloader's download-status listener (obfuscated name; called members only): z(status, download, package name, extra).
package com.ss.android.socialbase.downloader.a;

import com.ss.android.socialbase.downloader.e.dl;

public interface gk {
    void z(int status, dl info, String packageName, String extra);
}
