/*
 * Closes the dialog and leaves the player for MainActivity with an intent carrying the
 * OPEN_DRAMA_DETAIL action. The intent holds the drama id, the current episode index, freeSet and
 * several fields read from the activity's dramaInfo map. Each map field is read through a list of
 * alternative key names, with an empty string or 0 given as the default. The player then finishes
 * with no transition animation.
 */
package app.drama.platform;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.elroro.flutter_base.MainActivity;
import com.elroro.flutter_base.drama.DramaPlayerActivity;

import java.util.Map;

import app.util.MapFieldReader;
import kotlin.collections.CollectionsKt;

public final class DramaDetailOpenListener implements View.OnClickListener {
    public final Dialog dialog;
    public final DramaPlayerActivity activity;

    public DramaDetailOpenListener(Dialog dialog, DramaPlayerActivity dramaPlayerActivity) {
        this.dialog = dialog;
        this.activity = dramaPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        DramaPlayerActivity activity = this.activity;
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setAction("com.elroro.flutter_base.OPEN_DRAMA_DETAIL");
        // CLEAR_TOP together with SINGLE_TOP delivers the intent to an existing MainActivity in
        // the task through onNewIntent and removes the activities above it, instead of stacking a
        // new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("drama_id", (int) activity.dramaId);
        intent.putExtra("drama_title",
                MapFieldReader.getString("", activity.dramaInfo, CollectionsKt.listOf(new String[]{"title", "name", "dramaTitle"})));
        intent.putExtra("drama_cover",
                MapFieldReader.getString("", activity.dramaInfo,
                        CollectionsKt.listOf(new String[]{"cover", "coverImage", "cover_image", "poster", "image"})));
        Map info = activity.dramaInfo;
        // getInt takes the default first and the map last, unlike getString, which takes the map
        // before the key list.
        intent.putExtra("drama_total",
                MapFieldReader.getInt(0,
                        CollectionsKt.listOf(new String[]{"total", "episodeCount", "totalEpisode", "totalEpisodes", "setCount"}),
                        info));
        intent.putExtra("drama_index", activity.episodeIndex);
        intent.putExtra("drama_desc",
                MapFieldReader.getString("", activity.dramaInfo, CollectionsKt.listOf(new String[]{"desc", "description", "dramaDesc"})));
        intent.putExtra("drama_free_set", activity.freeSet);
        Map favoriteInfo = activity.dramaInfo;
        intent.putExtra("drama_favorite_count",
                MapFieldReader.getInt(0, CollectionsKt.listOf(new String[]{"favoriteCount", "hot", "heat", "hotValue"}), favoriteInfo));
        activity.startActivity(intent);
        activity.finish();
        // Calling overridePendingTransition(0, 0) right after finish replaces the exit animation
        // with none.
        activity.overridePendingTransition(0, 0);
    }
}
