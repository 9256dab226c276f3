/*
 * Passes Ks native video playback events to a NativeAdBridge. Start, completion and errors are
 * forwarded, while pause, ready and resume are ignored.
 */
package ads.bridge;

import com.kwad.sdk.api.KsNativeAd;

public final class VideoPlayForwarder implements KsNativeAd.VideoPlayListener {
   public final NativeAdBridge adapter;

   public VideoPlayForwarder(NativeAdBridge adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onVideoPlayComplete() {
      NativeAdBridge bridge = this.adapter;
      bridge.notifyOnVideoComplete();
   }

   @Override
   public final void onVideoPlayError(int what, int extra) {
      NativeAdBridge bridge = this.adapter;
      // what becomes the error code and only extra goes into the text. For example, what=1 and
      // extra=-1004 give code 1 with "Android MediaPlay Error Code :-1004".
      StringBuilder message = new StringBuilder();
      message.append("Android MediaPlay Error Code :");
      message.append(extra);
      bridge.notifyOnVideoError(what, message.toString());
   }

   @Override
   public final void onVideoPlayPause() {
   }

   @Override
   public final void onVideoPlayReady() {
   }

   @Override
   public final void onVideoPlayResume() {
   }

   @Override
   public final void onVideoPlayStart() {
      NativeAdBridge bridge = this.adapter;
      bridge.notifyOnVideoStart();
   }
}
