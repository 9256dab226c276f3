/*
 * Captures the episode list state when it is created. When its view is clicked, it passes all of
 * that state, with its own index, to the static DramaPlayerActivity.populateEpisodes.
 */
package app.drama.platform;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.elroro.flutter_base.drama.DramaPlayerActivity;

public final class EpisodeClickListener implements View.OnClickListener {
    public final int index;
    public final int total;
    public final LinearLayout container;
    public final DramaPlayerActivity activity;
    public final LinearLayout listContainer;
    public final int count;
    public final int page;
    public final int selected;
    public final Dialog dialog;

    public EpisodeClickListener(int index, int total, int count, int page, int selected, Dialog dialog, LinearLayout container, LinearLayout listContainer, DramaPlayerActivity activity) {
        this.index = index;
        this.total = total;
        this.container = container;
        this.activity = activity;
        this.listContainer = listContainer;
        this.count = count;
        this.page = page;
        this.selected = selected;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // populateEpisodes takes the values in a different order from the constructor: total,
        // count, page, selected and then index, followed by the dialog, both containers and the
        // activity.
        DramaPlayerActivity.populateEpisodes(this.total, this.count, this.page, this.selected, this.index, this.dialog, this.container, this.listContainer, this.activity);
    }
}
