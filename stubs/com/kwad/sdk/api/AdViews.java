// Stand-in for the Kuaishou ad SDK (ad services are not rebuilt): the plain views ads show in; shown when attached to a window, clicked by a tap on the ad text, closed by a tap on "×".
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AdViews {
    private AdViews() {
    }

    /** onClose null: no close button. onHide may be null. */
    static View make(Context context, String text, Runnable onShow, Runnable onClick, Runnable onClose, Runnable onHide) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        TextView body = new TextView(context);
        body.setText(text);
        body.setOnClickListener(v -> onClick.run());
        root.addView(body);
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setOnClickListener(v -> onClose.run());
            root.addView(close);
        }
        whenAttached(root, onShow, onHide);
        return root;
    }

    static void whenAttached(View view, Runnable onShow, Runnable onHide) {
        if (view.isAttachedToWindow()) KsAdSDK.post(onShow);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (onHide != null) onHide.run();
            }
        });
    }
}
