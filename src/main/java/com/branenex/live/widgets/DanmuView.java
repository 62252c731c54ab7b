/*
 * Shows scrolling chat messages over the screen, either as plain text or as text led by a round
 * avatar image that Glide loads. Construction configures a DanmakuContext and calls prepare with a
 * parser that yields no items. When the engine reports it is prepared, the view sets ready,
 * starts, and creates a background HandlerThread. The post methods pack message fields into a
 * Bundle and queue them on that thread, with no delay when the message is live. The handler then
 * builds each danmaku and adds it, and release stops posting and shuts the thread down.
 */
package com.branenex.live.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.RequestBuilder;

import java.util.HashMap;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import com.bumptech.glide.request.transition.Transition;

public class DanmuView extends DanmakuView {
    /**
     * Kept from initDanmu for dpToPx and Glide.with.
     */
    private Context context;
    /**
     * Stays null until the prepared callback runs, and release sets it back to null.
     */
    private DanmuHandler handler;
    private HandlerThread handlerThread;
    private DanmakuContext danmakuContext;
    /**
     * Gates both post methods. The prepared callback and setDanmuSource set it to true, release
     * sets it to false, and setReady sets either value.
     */
    private boolean ready;
    /**
     * Yields an empty Danmakus, so no items are preloaded and every item arrives later through
     * addDanmaku.
     */
    private BaseDanmakuParser parserFactory = new BaseDanmakuParser() {
        @Override
        protected Danmakus parse() {
            return new Danmakus();
        }
    };

    public DanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDanmu(context);
    }

    public DanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDanmu(context);
    }

    /**
     * Runs on the HandlerThread's looper and dispatches on msg.what, with 1001 for text and 1002
     * for image. The Bundle keys match those written by postTextMessage and postImageMessage, and
     * uid falls back to an empty string when the key is absent.
     */
    public class DanmuHandler extends Handler {
        DanmuHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                Bundle data = msg.getData();
                if (data != null) {
                    showText(data.getString("content"), data.getString("uid", ""), data.getBoolean("isMine"));
                }
            }
            if (msg.what == 1002) {
                Bundle data = msg.getData();
                if (data != null) {
                    loadAndShowImage(data.getString("url"), data.getString("content"), data.getString("uid", ""), data.getBoolean("isMine"));
                }
            }
        }

        /**
         * Loads the url as a center-cropped bitmap into a square target of dpToPx(20) pixels, so
         * 60 px at density 3. The danmaku is added only when onResourceReady fires, so nothing is
         * shown if the load never succeeds.
         */
        private void loadAndShowImage(String url, final String content, final String uid, boolean isMine) {
            RequestBuilder requestBuilder =
                    (RequestBuilder) com.bumptech.glide.Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .centerCrop();
            requestBuilder.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>(dpToPx(20), dpToPx(20)) {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    addImageDanmu(resource, content, uid);
                }
            });
        }

        private void showText(String text, String uid, boolean isMine) {
            showTextDanmu(text, uid, isMine);
        }

    }

    /**
     * Uses type 1, the same type as text danmaku, and schedules the item 1200 ms after the current
     * timer time. Tag 2 distinguishes image items from text ones, which use 0 or 1.
     */
    private void addImageDanmu(Bitmap bitmap, String content, String uid) {
        BaseDanmaku danmuMessage = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmuMessage == null) {
            Log.e("DanmakuView", "BaseDanmaku空");
        }
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        circularBitmapDrawable.setCircular(true);
        circularBitmapDrawable.setAntiAlias(true);
        circularBitmapDrawable.setCornerRadius(Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // The bounds follow the bitmap size, so the image span draws the drawable at the loaded
        // pixel size.
        circularBitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        danmuMessage.text = createImageSpan(circularBitmapDrawable, " " + content + "  ");
        danmuMessage.priority = 1;
        danmuMessage.textSize = dpToPx(20);
        danmuMessage.textColor = Color.WHITE;
        danmuMessage.setTime(getCurrentTime() + 1200);
        danmuMessage.textShadowColor = 0;
        danmuMessage.tag = 2;
        danmuMessage.userHash = uid;
        addDanmaku(danmuMessage);
    }

    /**
     * Puts the placeholder "image" plus three spaces (8 characters) first and covers indices 0 to
     * 8 with the drawable span. EXCLUSIVE_EXCLUSIVE keeps text next to the span from joining it.
     */
    private SpannableStringBuilder createImageSpan(Drawable drawable, String text) {
        String imageText = "image";
        SpannableStringBuilder builder = new SpannableStringBuilder(imageText + "   ");
        builder.append(text);
        DrawableImageSpan span = new DrawableImageSpan(drawable);
        builder.setSpan(span, 0, imageText.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Called only from the prepared callback, so no handler exists before the engine is ready.
     */
    private void startHandlerThread() {
        handlerThread = new HandlerThread("Danmu");
        handlerThread.start();
        handler = new DanmuHandler(handlerThread.getLooper());
    }

    private void initDanmu(Context context) {
        this.context = context;
        enableDanmakuDrawingCache(true);
        setCallback(new DrawHandler.Callback() {
            @Override
            public void danmakuShown(BaseDanmaku baseDanmaku) {

            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void updateTimer(DanmakuTimer newLevel) {

            }

            // The order matters: ready is set and the view started before the handler exists.
            // Posts made before this point are dropped because handler is still null.
            @Override
            public void prepared() {
                ready = true;
                start();
                startHandlerThread();
            }
        });
        danmakuContext = DanmakuContext.create();
        HashMap<Integer, Integer> maxLines = new HashMap<>();
        // Allows at most three lines of type 1, the type that both show methods create.
        maxLines.put(1, 3);
        danmakuContext.setMaximumLines(maxLines);
        HashMap<Integer, Boolean> danmakuTypeMap = new HashMap<>();
        danmakuTypeMap.put(1, true);
        danmakuTypeMap.put(5, true);
        // Keeps type 1 and type 5 danmaku from overlapping each other.
        danmakuContext.preventOverlapping(danmakuTypeMap);
        danmakuContext.setScrollSpeedFactor(1.5f);
        // The callback object supplies both the cache stuffer and its config.
        DanmuCacheCallback cacheCallback = new DanmuCacheCallback(getContext());
        danmakuContext.setCacheStuffer(cacheCallback, cacheCallback.cacheConfig);
        // Prepares with an empty parser. Completion arrives through the prepared callback above.
        prepare(parserFactory, danmakuContext);
    }

    /**
     * Queues a 1001 message. Non-live messages wait randomDelay(0, 4000), which is 0 to 3999 ms,
     * so a batch of history appears spread out.
     */
    public void postTextMessage(String content, String uid, boolean isLive, boolean isMine) {
        if (ready && handler != null) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("content", content);
            bundle.putBoolean("isMine", isMine);
            bundle.putBoolean("isLive", isLive);
            bundle.putString("uid", uid);
            message.setData(bundle);
            message.what = 1001;
            handler.sendMessageDelayed(message, isLive ? 0 : randomDelay(0, 4000));
        } else {
            if (handler != null) {
                // While not ready, pending text messages are removed instead of being shown later.
                handler.removeMessages(1001);
            }
        }
    }

    /**
     * Adds the danmaku at the current timer time. Tag 1 marks the user's own message and 0 marks
     * others. Nothing is shown if the factory returns null.
     */
    public void showTextDanmu(String content, String uid, boolean isMine) {
        BaseDanmaku danmuMessage = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmuMessage != null) {
            danmuMessage.text = content;
            danmuMessage.textSize = dpToPx(20);
            danmuMessage.textColor = Color.WHITE;
            danmuMessage.setTime(getCurrentTime());
            danmuMessage.tag = isMine ? 1 : 0;
            danmuMessage.userHash = uid;
            addDanmaku(danmuMessage);
        }
    }

    public int dpToPx(float dpInt) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 20 dp at density 2.625
        // gives 52.5 + 0.5, which is 53.
        return (int) (dpInt * scale + 0.5f);
    }

    /**
     * Returns a value from min inclusive to max exclusive, or 0 when the range is empty or
     * inverted.
     */
    public int randomDelay(int min, int max) {
        if (max <= min) {
            return 0;
        }
        Random random = new Random();
        return random.nextInt(max - min) + min;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Switches to another danmaku source (live or not): with clear, the danmaku already on screen
     * are dropped; the view then takes posts again.
     */
    public void setDanmuSource(String danmuKaPath, String danmuHostPath, boolean isLive, boolean clear) {
        // With clear set, danmaku already on screen are removed before posting resumes.
        if (clear) {
            removeAllDanmakus(true);
        }
        this.ready = true;
    }

    @Override
    public void release() {
        // After the engine is released, ready is set to false so that later posts are refused.
        super.release();
        this.ready = false;
        if (handler != null) {
            // Passing null removes every pending message and callback, including delayed ones that
            // have not yet been delivered.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            // Stops the looper. A new thread is created only if another prepared callback arrives.
            handlerThread.quit();
            handlerThread = null;
        }
    }

    /**
     * Works like postTextMessage but queues a 1002 message, which also carries the image url.
     */
    public void postImageMessage(String sourceUrl, String content, String uid, boolean isLive, boolean isMine) {
        if (ready) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("url", sourceUrl);
            bundle.putString("content", content);
            bundle.putBoolean("isMine", isMine);
            bundle.putBoolean("isLive", isLive);
            bundle.putString("uid", uid);
            message.setData(bundle);
            message.what = 1002;
            handler.sendMessageDelayed(message, isLive ? 0 : randomDelay(0, 4000));
        } else {
            if (handler != null) {
                handler.removeMessages(1002);
            }
        }
    }

}
