package ad.adapter;

import android.view.View;
import android.view.ViewGroup;

/** Puts an ad's view into a container: ad is the ad object, view the view it was given. */
public final class ViewRenderer {
    public final Object ad;
    public final View view;

    public ViewRenderer(Object ad, View view) {
        this.ad = ad;
        this.view = view;
    }

    /** Moves view into container (out of its old parent, if any). */
    public void render(ViewGroup container) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }
}
