/*
 * Passes a captured drama info map to the player activity's updateDramaInfo when run.
 */
package app.drama.platform;

import com.elroro.flutter_base.drama.DramaPlayerActivity;

import java.util.Map;

public final class DramaMapRunnable implements Runnable {
    public final int mode;
    public final DramaPlayerActivity activity;
    /**
     * The map is held by reference, so updateDramaInfo sees any change made to it before run
     * executes.
     */
    public final Map map;

    public DramaMapRunnable(DramaPlayerActivity dramaPlayerActivity, Map map, int mode) {
        this.mode = mode;
        this.activity = dramaPlayerActivity;
        this.map = map;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.updateDramaInfo(this.map);
                return;
            default:
                this.activity.updateDramaInfo(this.map);
                return;
        }
    }
}
