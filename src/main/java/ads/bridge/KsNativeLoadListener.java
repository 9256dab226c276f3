/*
 * Maps each native ad from a self-rendered load into a NativeAdBridge wired with its own ad, video
 * and download forwarders. It fills a SparseArray of display fields and sends it through
 * notifyNativeValue, then registers the video and download listeners on the ad. All bridge
 * functions go to the loader in one notifyAdSuccess after the loop; an SDK error, or a null or
 * empty list, goes to notifyAdFailed instead. The material type decides which image keys are
 * filled: one image, an image list, or a video cover.
 */
package ads.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/* 自渲染广告管理器加载广告监听器 */
public final class KsNativeLoadListener implements KsLoadManager.NativeAdListener {

    public final KsAdLoader owner;
    public final KsNativeLoader loader;
    public final Context context;
    public final MediationAdSlotValueSet valueSet;

    public KsNativeLoadListener(KsAdLoader owner, KsNativeLoader loader, Context context, MediationAdSlotValueSet valueSet) {
        this.owner = owner;
        this.loader = loader;
        this.context = context;
        this.valueSet = valueSet;
    }

    @Override
    public void onError(int code, String message) {
        loader.notifyAdFailed(code, message);
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> adList) {
        if (adList == null || adList.isEmpty()) {
            loader.notifyAdFailed(80001, "返回广告位列表空");
            return;
        }
        List<Object> bridgeList = new ArrayList<>();
        for (KsNativeAd nativeAd : adList) {
            // Each ad gets its own bridge function from the loader; that function is what is added
            // to the result list.
            Function<SparseArray<Object>, Object> gmBridge = loader.getGMBridge();
            boolean enabled = owner.enabled;
            NativeAdBridge bridge = new NativeAdBridge(loader, gmBridge);
            bridge.adCallback = new NativeAdListenerForwarder(bridge);
            bridge.videoPlayListener = new VideoPlayForwarder(bridge);
            bridge.downloadListener = new NativeDownloadListener(bridge);
            bridge.context = context;
            bridge.nativeAd = nativeAd;
            bridge.valueSet = valueSet;
            bridge.enabled = enabled;

            SparseArray<Object> value = new SparseArray<>();
            value.put(8061, nativeAd.getActionDescription());
            value.put(8046, nativeAd.getAdDescription());
            value.put(8048, nativeAd.getAppIconUrl());
            // 优先使用应用名，其次产品名
            String appName;
            // TextUtils.isEmpty treats null as empty, so the name falls back to the product name
            // and then to "". Keys 8049 and 8056 therefore never receive null from this step.
            if (!TextUtils.isEmpty(nativeAd.getAppName()))
                appName = nativeAd.getAppName();
            else if (!TextUtils.isEmpty(nativeAd.getProductName()))
                appName = nativeAd.getProductName();
            else
                appName = "";
            value.put(8049, appName);
            value.put(8045, nativeAd.getAdSource());
            value.put(8055, nativeAd.getInteractionType() == 1);
            value.put(8033, Boolean.FALSE); // 非模板渲染
            value.put(8082, (double) nativeAd.getAppScore());
            value.put(8056, appName);
            value.put(8057, nativeAd.getCorporationName());
            // The package size is sent twice, narrowed to int under 8047 and unchanged under 8078.
            // The int cast keeps only the low 32 bits of a larger value.
            value.put(8047, (int) nativeAd.getAppPackageSize());
            value.put(8078, nativeAd.getAppPackageSize());
            value.put(8081, nativeAd.getAppVersion());
            value.put(8079, nativeAd.getPermissionInfoUrl());
            value.put(8080, nativeAd.getAppPrivacyUrl());
            // A throw from this getter only prints a trace, so the keys after it are still sent.
            try {
                value.put(8551, nativeAd.getIntroductionInfoUrl());
            } catch (Throwable e) {
                e.printStackTrace();
            }

            value.put(8059, AdUtils.toInteractionType(nativeAd.getInteractionType()));
            // As on the feed path, the price is sent only for client bidding and is clamped at
            // 0.0.
            if (bridge.isClientBidding())
                value.put(8016, Math.max(nativeAd.getECPM(), 0.0));
            // Material type 2 sends 8060=3 and the first image's URL, height and width, but only
            // when that first image is non-null; otherwise 8060 is not put at all.
            if (nativeAd.getMaterialType() == 2) {
                if (null != nativeAd.getImageList() && !nativeAd.getImageList().isEmpty()) {
                    if (nativeAd.getImageList().get(0) != null) {
                        value.put(8060, 3);

                        KsImage image = nativeAd.getImageList().get(0);
                        value.put(8050, image.getImageUrl());
                        value.put(8051, image.getHeight());
                        value.put(8052, image.getWidth());
                    }
                }
            } else if (nativeAd.getMaterialType() == 3) {
                // Type 3 sends 8060=4 with every image URL, in list order, under 8053. A null or
                // empty list leaves both keys unset.
                if (nativeAd.getImageList() != null && nativeAd.getImageList().size() > 0) {
                    value.put(8060, 4);
                    List<String> imgList = new ArrayList<>();
                    for (KsImage image : nativeAd.getImageList())
                        imgList.add(image.getImageUrl());
                    value.put(8053, imgList);
                }
            } else if (nativeAd.getMaterialType() == 1
                    || nativeAd.getMaterialType() == 8) {
                // Types 1 and 8 always send 8060=5. The video cover falls back to the first image,
                // and when both are missing the image keys are left out.
                value.put(8060, 5);

                KsImage coverImage = nativeAd.getVideoCoverImage();
                if (coverImage == null)
                    if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()
                            && nativeAd.getImageList().get(0) != null)
                    coverImage = nativeAd.getImageList().get(0);
                if (coverImage != null) {
                    value.put(8050, coverImage.getImageUrl());
                    value.put(8051, coverImage.getHeight());
                    value.put(8052, coverImage.getWidth());
                }
            } else {
                // Any other material type is sent as 8060=-1.
                value.put(8060, -1);
            }

            // Values are pushed first; the ad's video and download callbacks are then routed to
            // the forwarders created above.
            bridge.notifyNativeValue(value);
            nativeAd.setVideoPlayListener(bridge.videoPlayListener);
            nativeAd.setDownloadListener(bridge.downloadListener);

            bridgeList.add(gmBridge);
        }
        loader.notifyAdSuccess(bridgeList);
    }
}
