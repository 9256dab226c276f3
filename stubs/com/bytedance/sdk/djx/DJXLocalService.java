// Stand-in for the drama content SDK (local replacement): answers from the catalog; favourites, history and unlocks per install.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.model.DJXCoverImage;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class DJXLocalService implements IDJXService {
    private final JSONArray catalog;
    private final SharedPreferences prefs;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int requests;

    DJXLocalService(Context context, JSONArray catalog) throws JSONException {
        for (int i = 0; i < catalog.length(); i++) {
            JSONObject o = catalog.getJSONObject(i);
            if (o.optLong("id") <= 0 || o.optString("title").isEmpty()) {
                throw new JSONException("catalog entry " + i + " needs an id > 0 and a title");
            }
        }
        this.catalog = catalog;
        this.prefs = context.getSharedPreferences("djx_stub", Context.MODE_PRIVATE);
    }

    int size() {
        return catalog.length();
    }

    // ---- IDJXService

    @Override
    public void requestAllDrama(int page, int count, boolean order, IDJXCallback<? super List<DJXDrama>> callback) {
        if (!ready(callback)) return;
        List<DJXDrama> list = all();
        if (order) list.sort(Comparator.comparingLong((DJXDrama d) -> d.createTime).reversed());
        answerPage(list, page, count, callback);
    }

    @Override
    public void searchDrama(String keyword, boolean isFuzzy, int page, int count, IDJXCallback<? super List<DJXDrama>> callback) {
        if (!ready(callback)) return;
        if (keyword == null || keyword.trim().isEmpty()) {
            fail(callback, DJXError.BAD_INPUT, "keyword is empty");
            return;
        }
        String key = keyword.trim();
        String lower = key.toLowerCase(Locale.ROOT);
        List<DJXDrama> found = new ArrayList<>();
        for (DJXDrama d : all()) {
            boolean hit = isFuzzy
                    ? d.title.toLowerCase(Locale.ROOT).contains(lower) || d.desc.toLowerCase(Locale.ROOT).contains(lower)
                    : d.title.equals(key);
            if (hit) found.add(d);
        }
        answerPage(found, page, count, callback);
    }

    @Override
    public void requestAllDramaByRecommend(int page, int count, IDJXCallback<? super List<DJXDrama>> callback) {
        if (!ready(callback)) return;
        List<DJXDrama> list = all();
        list.sort(Comparator.comparingInt((DJXDrama d) -> d.favoriteCount).reversed());
        answerPage(list, page, count, callback);
    }

    @Override
    public void requestDramaCategoryList(IDJXCallback<? super List<String>> callback) {
        if (!ready(callback)) return;
        Set<String> categories = new LinkedHashSet<>();
        for (DJXDrama d : all()) {
            if (!d.type.isEmpty()) categories.add(d.type);
        }
        answer(callback, new ArrayList<String>(categories), new DJXOthers(false, categories.size(), nextRequestId()));
    }

    @Override
    public void requestDramaByCategory(String category, int page, int count, int type, IDJXCallback<? super List<DJXDrama>> callback) {
        if (!ready(callback)) return;
        if (category == null || category.trim().isEmpty()) {
            fail(callback, DJXError.BAD_INPUT, "category is empty");
            return;
        }
        List<DJXDrama> found = new ArrayList<>();
        for (DJXDrama d : all()) {
            if (d.type.equals(category.trim())) found.add(d);
        }
        if (type == 1) found.sort(Comparator.comparingInt((DJXDrama d) -> d.favoriteCount).reversed());
        answerPage(found, page, count, callback);
    }

    @Override
    public void requestDrama(List<Long> dramaIds, IDJXCallback<? super List<DJXDrama>> callback) {
        if (!ready(callback)) return;
        if (dramaIds == null || dramaIds.isEmpty()) {
            fail(callback, DJXError.BAD_INPUT, "dramaIds is empty");
            return;
        }
        List<DJXDrama> found = new ArrayList<>();
        for (Long id : dramaIds) {
            DJXDrama d = id == null ? null : drama(id);
            if (d == null) {
                fail(callback, DJXError.NOT_FOUND, "drama not found: " + id);
                return;
            }
            found.add(d);
        }
        answer(callback, found, new DJXOthers(false, found.size(), nextRequestId()));
    }

    @Override
    public void favorDrama(long dramaId, int episodeIndex, boolean isFavor, IDJXCallback<Object> callback) {
        if (!ready(callback)) return;
        if (drama(dramaId) == null) {
            fail(callback, DJXError.NOT_FOUND, "drama not found: " + dramaId);
            return;
        }
        synchronized (this) {
            List<Long> ids = favorIds();
            ids.remove(Long.valueOf(dramaId));
            if (isFavor) ids.add(0, dramaId);
            prefs.edit().putString("favor", new JSONArray(ids).toString()).apply();
        }
        answer(callback, isFavor, new DJXOthers(false, 1, nextRequestId()));
    }

    @Override
    public void getFavorList(int page, int count, IDJXCallback<? super List<DJXDrama>> callback) {
        if (!ready(callback)) return;
        List<DJXDrama> list = new ArrayList<>();
        for (long id : favorIds()) {
            DJXDrama d = drama(id);
            if (d != null) list.add(d);
        }
        answerPage(list, page, count, callback);
    }

    @Override
    public void getDramaHistory(int page, int count, IDJXCallback<? super List<DJXDrama>> callback) {
        if (!ready(callback)) return;
        List<DJXDrama> list = new ArrayList<>();
        JSONArray history = history();
        for (int i = 0; i < history.length(); i++) {
            DJXDrama d = drama(history.optJSONObject(i).optLong("id"));
            if (d != null) list.add(d);
        }
        answerPage(list, page, count, callback);
    }

    @Override
    public void uploadDramaHomeLog(DJXDramaLog log) {
        if (log == null || log.event == null) {
            throw new IllegalArgumentException("a drama log needs an event");
        }
        // The log is only added to the in-memory list that DJXSdk.uploadedLogs returns and never
        // leaves the device, whereas the real SDK sends it to its servers.
        DJXSdk.recordLog(log);
    }

    // ---- used by the widgets

    /** The drama with its per-install state, or null. */
    DJXDrama drama(long id) {
        for (int i = 0; i < catalog.length(); i++) {
            JSONObject o = catalog.optJSONObject(i);
            if (o.optLong("id") == id) return dress(parse(o));
        }
        return null;
    }

    /** Every drama in catalog order, with its per-install state. */
    List<DJXDrama> all() {
        List<DJXDrama> list = new ArrayList<>();
        for (int i = 0; i < catalog.length(); i++) {
            list.add(dress(parse(catalog.optJSONObject(i))));
        }
        return list;
    }

    /** Moves the drama to the top of the history with the episode being watched. */
    synchronized void addHistory(long id, int index) {
        JSONArray old = history();
        JSONArray now = new JSONArray();
        try {
            now.put(new JSONObject().put("id", id).put("index", index).put("time", System.currentTimeMillis()));
            for (int i = 0; i < old.length(); i++) {
                if (old.optJSONObject(i).optLong("id") != id) now.put(old.optJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString("history", now.toString()).apply();
    }

    synchronized boolean isUnlocked(long id, int index) {
        return prefs.getStringSet("unlock_" + id, new HashSet<>()).contains(String.valueOf(index));
    }

    /** Unlocks count episodes starting at from. */
    synchronized void unlock(long id, int from, int count) {
        Set<String> set = new HashSet<>(prefs.getStringSet("unlock_" + id, new HashSet<>()));
        for (int i = from; i < from + count; i++) set.add(String.valueOf(i));
        prefs.edit().putStringSet("unlock_" + id, set).apply();
    }

    // ---- internals

    private static DJXDrama parse(JSONObject o) {
        DJXDrama d = new DJXDrama();
        d.id = o.optLong("id");
        d.title = o.optString("title");
        d.coverImage = o.optString("coverImage");
        JSONArray covers = o.optJSONArray("coverImages2");
        if (covers != null) {
            d.coverImages2 = new ArrayList<>();
            for (int i = 0; i < covers.length(); i++) {
                DJXCoverImage c = new DJXCoverImage();
                c.url = covers.optJSONObject(i).optString("url", null);
                c.backupUrl = covers.optJSONObject(i).optString("backupUrl", null);
                d.coverImages2.add(c);
            }
        }
        d.status = o.optInt("status");
        d.total = o.optInt("total");
        d.index = o.optInt("index", 1);
        d.type = o.optString("type");
        d.typeId = o.optInt("typeId");
        d.desc = o.optString("desc");
        d.scriptName = o.optString("scriptName");
        d.scriptAuthor = o.optString("scriptAuthor");
        d.createTime = o.optLong("createTime");
        d.freeSet = o.optInt("freeSet");
        d.lockSet = o.optInt("lockSet");
        d.icpNumber = o.optString("icpNumber");
        d.favoriteCount = o.optInt("favoriteCount");
        d.groupId = o.optLong("groupId");
        d.levelLabel = o.optInt("levelLabel");
        d.isPotential = o.optBoolean("isPotential");
        return d;
    }

    /** Adds this install's favour, last watched episode and unlocks. */
    private DJXDrama dress(DJXDrama d) {
        if (favorIds().contains(d.id)) {
            d.isFavor = true;
            // The favourite count is the catalog figure plus one when this install has favourited
            // the drama, not a count shared across users as the real service reports.
            d.favoriteCount++;
        }
        JSONArray history = history();
        for (int i = 0; i < history.length(); i++) {
            JSONObject h = history.optJSONObject(i);
            if (h.optLong("id") == d.id) {
                d.index = h.optInt("index");
                d.actionTime = h.optLong("time");
            }
        }
        int unlocked = d.freeSet;
        for (String s : prefs.getStringSet("unlock_" + d.id, new HashSet<>())) {
            unlocked = Math.max(unlocked, Integer.parseInt(s));
        }
        d.unlockIndex = unlocked;
        return d;
    }

    private List<Long> favorIds() {
        List<Long> ids = new ArrayList<>();
        try {
            JSONArray a = new JSONArray(prefs.getString("favor", "[]"));
            for (int i = 0; i < a.length(); i++) ids.add(a.getLong(i));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return ids;
    }

    private JSONArray history() {
        try {
            return new JSONArray(prefs.getString("history", "[]"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean ready(IDJXCallback<?> callback) {
        if (DJXSdk.isStartSuccess()) return true;
        fail(callback, DJXError.NOT_STARTED, "DJXSdk.start has not completed");
        return false;
    }

    private void answerPage(List<DJXDrama> list, int page, int count, IDJXCallback<? super List<DJXDrama>> callback) {
        if (page < 1 || count < 1) {
            fail(callback, DJXError.BAD_INPUT, "page and count must be at least 1");
            return;
        }
        int from = (int) Math.min(list.size(), (long) (page - 1) * count);
        int to = (int) Math.min(list.size(), (long) from + count);
        answer(callback, new ArrayList<>(list.subList(from, to)), new DJXOthers(to < list.size(), list.size(), nextRequestId()));
    }

    private <T> void answer(IDJXCallback<? super T> callback, T data, DJXOthers others) {
        main.post(() -> callback.onSuccess(data, others));
    }

    private void fail(IDJXCallback<?> callback, int code, String msg) {
        main.post(() -> callback.onError(new DJXError(code, msg)));
    }

    private synchronized String nextRequestId() {
        return "local-" + (++requests);
    }
}
