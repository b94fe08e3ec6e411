package com.ralvirel.app.cache;

import com.ralvirel.app.model.SearchInfo;

/**
 * In-memory cache of the search tags and products loaded at start.
 */
public class DataCache {
    private static DataCache instance;
    private SearchInfo searchInfo = new SearchInfo();

    private DataCache() {
    }

    /**
     * Lazily created. It is synchronized so concurrent first calls still produce one instance.
     */
    public synchronized static DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    /**
     * Null is kept as an empty SearchInfo, so getSearchInfo never returns null.
     */
    public void setSearchInfo(SearchInfo searchInfo) {
        // Whatever object is passed in is what getSearchInfo returns.
        this.searchInfo = searchInfo != null ? searchInfo : new SearchInfo();
    }

    public SearchInfo getSearchInfo() {
        return searchInfo;
    }
}
