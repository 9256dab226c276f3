/*
 * Styles the dialog's window once it is shown: a transparent background, no dimming, a custom
 * animation, and a bottom-anchored size taken from the activity's screen height.
 */
package app.drama.platform;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.elroro.flutter_base.drama.DramaPlayerActivity;
import com.qyquguomfdjqj.funfruit.R;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Dialog dialog;
    public final DramaPlayerActivity activity;

    public DialogShowListener(Dialog dialog, DramaPlayerActivity dramaPlayerActivity) {
        this.dialog = dialog;
        this.activity = dramaPlayerActivity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Window window = this.dialog.getWindow();
        // getWindow can return null, and then the dialog keeps its default look.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.0F);
            window.getAttributes().windowAnimations = R.style.DramaEpisodeSheetAnimation;
            // full width, 64% of the screen height, anchored to the bottom
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (this.activity.getResources().getDisplayMetrics().heightPixels * 0.64F));
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
