// Stand-in for the drama content SDK (local replacement): the catalog, favourites, history and logs.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

import java.util.List;

/** Pages are 1-based. Answers arrive on the main thread. */
public interface IDJXService {
    interface IDJXCallback<T> {
        void onSuccess(T data, DJXOthers others);

        void onError(DJXError error);
    }

    /** order true: newest first (createTime); false: catalog order. */
    void requestAllDrama(int page, int count, boolean order, IDJXCallback<? super List<DJXDrama>> callback);

    /** Fuzzy: title or desc contains the keyword, ignoring case; exact: title equals it. */
    void searchDrama(String keyword, boolean isFuzzy, int page, int count, IDJXCallback<? super List<DJXDrama>> callback);

    /** Most favourited first. */
    void requestAllDramaByRecommend(int page, int count, IDJXCallback<? super List<DJXDrama>> callback);

    /** The distinct categories in catalog order. */
    void requestDramaCategoryList(IDJXCallback<? super List<String>> callback);

    /** type 1: most favourited first; otherwise catalog order. */
    void requestDramaByCategory(String category, int page, int count, int type, IDJXCallback<? super List<DJXDrama>> callback);

    void requestDrama(List<Long> dramaIds, IDJXCallback<? super List<DJXDrama>> callback);

    /** Answers the new favour state (Boolean). */
    void favorDrama(long dramaId, int episodeIndex, boolean isFavor, IDJXCallback<Object> callback);

    /** Newest favourite first. */
    void getFavorList(int page, int count, IDJXCallback<? super List<DJXDrama>> callback);

    /** Most recently watched first; index is the last episode watched. */
    void getDramaHistory(int page, int count, IDJXCallback<? super List<DJXDrama>> callback);

    void uploadDramaHomeLog(DJXDramaLog log);
}
