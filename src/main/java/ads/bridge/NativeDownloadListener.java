/*
 * Forwards each APK download callback from the SDK to the matching notify method on
 * NativeAdBridge. Arguments the SDK does not supply are filled with -1 or null.
 */
package ads.bridge;

import com.kwad.sdk.api.KsApkDownloadListener;

public final class NativeDownloadListener implements KsApkDownloadListener {

    public final NativeAdBridge bridge;

    public NativeDownloadListener(NativeAdBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onIdle() {
        bridge.notifyOnIdel();
    }

    @Override
    public void onDownloadStarted() {
        bridge.notifyOnDownloadStarted();
    }

    @Override
    public void onProgressUpdate(int totalBytes) {
        // The SDK's single int is passed in the third slot, with -1 in the first two and a
        // constant 2 last.
        bridge.notifyOnProgressUpdate(-1L, -1L, totalBytes, 2);
    }

    @Override
    public void onDownloadFinished() {
        bridge.notifyOnDownloadFinished(-1L, null, null);
    }

    @Override
    public void onDownloadFailed() {
        bridge.notifyOnDownloadFailed(-1L, -1L, null, null);
    }

    @Override
    public void onInstalled() {
        bridge.notifyOnInstalled(null, null);
    }

    @Override
    public void onPaused(int totalBytes) {
        // The paused byte count is dropped; only -1 values and nulls are passed.
        bridge.notifyOnDownloadPause(-1L, -1L, null, null);
    }
}
