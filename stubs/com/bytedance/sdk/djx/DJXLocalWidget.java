// Stand-in for the drama content SDK (local replacement): the player and the feed as a plain View naming the drama and episode.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player (one drama, one page per episode) or the feed (every drama, one page per drama).
 * When its view is made it reports the dramas, then plays the start episode: the caller's
 * createCustomView overlay is laid on, then onDJXPageChange and onDJXVideoPlay, and the drama
 * goes to the history. An episode above freeSet that this install has not unlocked goes through
 * the unlock listener first (unlockFlowStart; on confirm showCustomAd in MODE_SPECIFIC, granted at
 * once in MODE_COMMON; played after a verified reward).
 */
final class DJXLocalWidget implements IDJXWidget {
    private final DJXLocalService service;
    private final List<DJXDrama> dramas;
    private final boolean feed;
    private final IDJXDramaListener listener;
    private final DJXDramaDetailConfig config;
    private final int freeSet;
    private final boolean hideBack;
    private final View.OnClickListener backListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int position;
    private int episode;
    private int pending;
    private PlayerFragment fragment;
    private FrameLayout root;
    private TextView label;
    private View overlay;
    private boolean destroyed;

    private DJXLocalWidget(DJXLocalService service, List<DJXDrama> dramas, boolean feed, IDJXDramaListener listener,
                           DJXDramaDetailConfig config, int freeSet, boolean hideBack,
                           View.OnClickListener backListener, int episode) {
        this.service = service;
        this.dramas = dramas;
        this.feed = feed;
        this.listener = listener;
        this.config = config;
        this.freeSet = freeSet;
        this.hideBack = hideBack;
        this.backListener = backListener;
        this.episode = episode;
    }

    static DJXLocalWidget detail(DJXLocalService service, DJXWidgetDramaDetailParams params) {
        List<DJXDrama> list = new ArrayList<>();
        DJXDrama d = service.drama(params.id);
        if (d != null) list.add(d);
        DJXDramaDetailConfig c = params.detailConfig;
        int free = c != null && c.freeSet > 0 ? c.freeSet : d != null ? d.freeSet : 0;
        return new DJXLocalWidget(service, list, false, c != null ? c.listener : null, c, free,
                c != null && c.hideBack, c != null ? c.backListener : null, Math.max(1, params.index));
    }

    static DJXLocalWidget draw(DJXLocalService service, DJXWidgetDrawParams params) {
        List<DJXDrama> list = service.all();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == params.topDramaId) {
                list.add(0, list.remove(i));
                break;
            }
        }
        DJXDramaDetailConfig c = params.detailConfig;
        int free = params.dramaFree > 0 ? params.dramaFree : c != null ? c.freeSet : 0;
        return new DJXLocalWidget(service, list, true, params.listener, c, free,
                params.hideClose, params.closeListener, 1);
    }

    @Override
    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new PlayerFragment();
            fragment.widget = this;
        }
        return fragment;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        if (root == null) {
            episode = Math.max(1, index);
        } else {
            select(index);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        main.removeCallbacksAndMessages(null);
    }

    // ---- view

    private View makeView(Context context) {
        root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!hideBack) {
            TextView back = new TextView(context);
            back.setText("返回");
            back.setTextColor(Color.WHITE);
            back.setPadding(32, 32, 32, 32);
            back.setOnClickListener(v -> {
                if (backListener != null) {
                    backListener.onClick(v);
                } else if (listener != null) {
                    listener.onDJXClose();
                }
            });
            root.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        if (dramas.isEmpty()) label.setText("短剧不存在");
        return root;
    }

    /** The view is in place: report the dramas and play the start episode. */
    private void begin() {
        if (dramas.isEmpty() || root == null) return;
        if (listener != null) {
            List<Map<String, Object>> maps = new ArrayList<>();
            for (DJXDrama d : dramas) maps.add(params(d, feed ? 1 : episode));
            listener.onDJXRequestSuccess(maps);
        }
        select(episode);
    }

    private void viewGone() {
        root = null;
        label = null;
        overlay = null;
    }

    // ---- playing

    private DJXDrama current() {
        return dramas.isEmpty() ? null : dramas.get(position);
    }

    private void select(int index) {
        DJXDrama d = current();
        if (d == null || destroyed || root == null) return;
        int target = d.total > 0 ? Math.min(Math.max(1, index), d.total) : Math.max(1, index);
        if (target > freeSet && !service.isUnlocked(d.id, target)) {
            pending = target;
            label.setText(d.title + " 第" + target + "集（未解锁）");
            unlock(d, target);
            return;
        }
        play(d, target);
    }

    private void play(DJXDrama d, int index) {
        episode = index;
        pending = 0;
        Map<String, Object> params = params(d, index);
        // Unlike the real player, nothing here plays video: the episode is only named on the
        // label, and onDJXVideoPlay fires straight away with no media behind it.
        label.setText(d.title + " 第" + index + "集");
        if (listener != null) {
            if (overlay != null) root.removeView(overlay);
            overlay = listener.createCustomView(root, params);
            if (overlay != null) root.addView(overlay, 1);
            listener.onDJXPageChange(feed ? position : index - 1, params);
            listener.onDJXVideoPlay(params);
        }
        service.addHistory(d.id, index);
    }

    private void unlock(DJXDrama d, int index) {
        IDJXDramaUnlockListener unlock = config != null ? config.unlockListener : null;
        if (unlock == null) return;
        Map<String, Object> params = params(d, index);
        unlock.unlockFlowStart(d, info -> confirmed(unlock, d, index, info, params), params);
    }

    private void confirmed(IDJXDramaUnlockListener unlock, DJXDrama d, int index, DJXDramaUnlockInfo info,
                           Map<String, Object> params) {
        if (info == null || info.cancelUnlock) {
            unlock.unlockFlowEnd(d, IDJXDramaUnlockListener.UnlockErrorStatus.UNLOCK_CANCEL, params);
            return;
        }
        int count = Math.max(1, info.lockSet);
        if (config.mode != DJXDramaUnlockAdMode.MODE_SPECIFIC) {
            // The SDK's own unlock ad is not rebuilt: its reward is granted at once.
            granted(unlock, d, index, count, params);
            return;
        }
        unlock.showCustomAd(d, new IDJXDramaUnlockListener.CustomAdCallback() {
            private boolean done;

            @Override
            public void onShow(String cpm) {
            }

            @Override
            public void onError() {
                if (done) return;
                done = true;
                unlock.unlockFlowEnd(d, IDJXDramaUnlockListener.UnlockErrorStatus.UNLOCK_AD_ERROR, params);
            }

            @Override
            public void onRewardVerify(DJXRewardAdResult result) {
                if (done) return;
                done = true;
                if (result != null && result.isVerify) {
                    granted(unlock, d, index, count, params);
                } else {
                    unlock.unlockFlowEnd(d, IDJXDramaUnlockListener.UnlockErrorStatus.UNLOCK_NOT_VERIFIED, params);
                }
            }
        });
    }

    private void granted(IDJXDramaUnlockListener unlock, DJXDrama d, int index, int count, Map<String, Object> params) {
        service.unlock(d.id, index, count);
        unlock.unlockFlowEnd(d, null, params);
        main.post(() -> {
            if (!destroyed && root != null && current() == d && pending == index) play(d, index);
        });
    }

    /** What the listeners get about a drama at an episode. */
    private Map<String, Object> params(DJXDrama base, int index) {
        DJXDrama d = service.drama(base.id);
        if (d == null) d = base;
        Map<String, Object> m = new HashMap<>();
        m.put("id", d.id);
        m.put("title", d.title);
        m.put("coverImage", d.coverImage);
        m.put("desc", d.desc);
        m.put("type", d.type);
        m.put("status", d.status);
        m.put("total", d.total);
        m.put("index", index);
        m.put("freeSet", freeSet);
        m.put("lockSet", d.lockSet);
        m.put("unlockIndex", d.unlockIndex);
        m.put("isFavor", d.isFavor);
        m.put("favoriteCount", d.favoriteCount);
        return m;
    }

    /** The widget's Fragment; its view is the plain player View. */
    public static class PlayerFragment extends Fragment {
        DJXLocalWidget widget;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return widget != null ? widget.makeView(inflater.getContext()) : new FrameLayout(inflater.getContext());
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            if (widget != null) widget.begin();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (widget != null) widget.viewGone();
        }
    }
}
