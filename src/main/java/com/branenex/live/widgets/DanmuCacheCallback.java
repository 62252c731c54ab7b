/*
 * Cache stuffer whose proxy, installed in the constructor, lets the danmaku engine shrink an
 * item's spanned content once the item is released.
 */
package com.branenex.live.widgets;

import android.content.Context;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

/**
 * Cache stuffer of the danmaku view. Its proxy (cacheConfig) frees an image danmaku's bitmap
 * span once the item has left the screen by keeping only its text.
 */
public class DanmuCacheCallback extends BaseCacheStuffer {
    private final Context context;

    public final Proxy cacheConfig = new Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku != null && danmaku.text instanceof android.text.Spanned) {
                // Replacing the spanned text with its plain string drops the span objects, image
                // spans included, so their drawables can be freed. Items that already hold plain
                // text are left alone.
                danmaku.text = danmaku.text.toString();
            }
        }
    };

    public DanmuCacheCallback(Context context) {
        this.context = context;
        setProxy(cacheConfig);
    }
}
