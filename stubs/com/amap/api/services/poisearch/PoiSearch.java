// Stand-in for AMap search SDK's PoiSearch (com.amap.api.services.poisearch), which needs AMap's geo server: a
// keyword search answers, through the main looper, that no place was found (an empty PoiResult).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private boolean cityLimit;
        private int pageSize = 20, pageNum = 1;

        /**
         * The keyword, category and city are dropped here, while the SDK's Query keeps them for
         * getQueryString, getCategory and getCity.
         */
        public Query(String query, String ctgr, String city) {
        }

        public boolean getCityLimit() { return cityLimit; }
        public void setCityLimit(boolean limit) { cityLimit = limit; }
        public int getPageSize() { return pageSize; }
        public void setPageSize(int size) { pageSize = size; }
        public int getPageNum() { return pageNum; }
        public void setPageNum(int num) { pageNum = num; }
    }

    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(new PoiResult(), AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
