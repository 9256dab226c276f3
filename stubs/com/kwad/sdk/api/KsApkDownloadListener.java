// Stand-in for the Kuaishou ad SDK (ad services are not rebuilt): app-download progress, with pause.
package com.kwad.sdk.api;

public interface KsApkDownloadListener extends KsAppDownloadListener {
    void onPaused(int progress);
}
