/*
 * Builds a KsScene from a mediation slot config and starts one of two loads: an express (template)
 * feed load answered by KsFeedLoadListener, or a self-rendered native load answered by
 * KsNativeLoadListener. The ADN id must parse as a long before anything else runs. The width is
 * resolved before the branch, so both paths use it, but the rotate extra is applied only on the
 * native path. The enabled field is read by both listeners and copied onto every bridge they
 * create.
 */
package ads.bridge;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.NativeAdExtraData;

import java.util.Map;

public final class KsAdLoader {

    public boolean enabled;

    public final void loadAd(final Context context, final MediationAdSlotValueSet valueSet, final KsNativeLoader loader) {
        long adn_id;
        try {
            // Long.valueOf throws on a non-numeric or null id, so an id such as "abc" reports
            // failure code 80001 through the loader and ends the load.
            adn_id = Long.valueOf(valueSet.getADNId());
        } catch (Exception e) {
            String slotId = "80001";
            loader.notifyAdFailed(Integer.valueOf(slotId), "代码位不合法");
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(adn_id).adNum(valueSet.getAdCount());
        KsSceneUtils.applyConfig(builder, valueSet, "NATIVE");

        if (null != context) { // 期望宽度
            int widthPix = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
            // An explicit pixel width wins; otherwise the express width is treated as dp and
            // scaled by density with +0.5 rounding, e.g. 360 at density 3.0 gives 1080; with both
            // zero the screen width stays.
            if (valueSet.getWidth() != 0)
                widthPix = valueSet.getWidth();
            else if (valueSet.getExpressWidth() != 0)
                widthPix = (int) (valueSet.getExpressWidth() * context.getResources().getDisplayMetrics().density + 0.5f);
            builder = builder.width(widthPix);
        }

        // Express slots return inside this branch, so the rotate extra below never reaches feed
        // loads.
        if (valueSet.isExpress()) {
            KsScene ksScene = builder.build();
            KsLoadManager loadManager = KsAdSDK.getLoadManager();
            if (loadManager != null)
                loadManager.loadConfigFeedAd(ksScene, new KsFeedLoadListener(this, loader, context, valueSet));
            return;
        }

        Map<String, Object> kvMap = valueSet.getExtraObject();
        if (kvMap != null) {
            // 是否允许旋转
            Object enable = kvMap.get("ksEnableRotate");
            if (enable instanceof Boolean) {
                boolean enableRotate = (Boolean) enable;
                // A throw from building or setting the extra only prints a trace, and the scene is
                // still built and loaded.
                try {
                    NativeAdExtraData extraData = new NativeAdExtraData().setEnableRotate(enableRotate);
                    builder.setNativeAdExtraData(extraData);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        KsScene ksScene = builder.build();

        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager != null)
            loadManager.loadNativeAd(ksScene, new KsNativeLoadListener(this, loader, context, valueSet));
    }
}
