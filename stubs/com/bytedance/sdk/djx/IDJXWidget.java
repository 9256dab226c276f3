// Stand-in for the drama content SDK (local replacement): a player or feed, shown as a Fragment.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();

    /** Moves the player to episode index (1-based) of the current drama; a locked one goes through unlock first. */
    void setCurrentDramaIndex(int index);

    void destroy();
}
