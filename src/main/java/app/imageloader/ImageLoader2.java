package app.imageloader;

import android.content.Context;

/**
 * Image loading abstraction; init must be called before load.
 */
public interface ImageLoader2 {

    /** Starts an image request: {@code with(context).load(url).priority(...).into(view)}. */
    static ImageRequest with(Context context) {
        return new ImageRequest(context);
    }

    /**
     *  初始化
     * @param context
     */
    public void init(Context context);

    /**
     * 加载图片
     * @param request
     */
    public void load(ImageRequest request);

    /**
     * 清空缓存
     */
    public void clearMemoryCache();

}
