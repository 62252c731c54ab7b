/*
 * When the device reports no network, rewrites requests whose URL contains any of three path
 * fragments so they demand the cached copy. Every other request, and every request while online,
 * passes on unchanged. Start and end times are logged to InterceptorCallMap around its own work.
 */
package app.net.interceptor;

import com.tencent.qapmsdk.impl.httpOprate.InterceptorCallMap;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.yanzhenjie.nohttp.tools.NetUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@QAPMInstrumented
public class CacheForceInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        InterceptorCallMap.addInterceptorStartTime(chain.call(), getClass().getName());
        Request request = chain.request();
        // Only when NetUtils.isNetworkAvailable() returns false are these paths sent with FORCE_CACHE. If no cached
        // copy exists, OkHttp answers 504 and does not go to the network.
        if (!NetUtils.isNetworkAvailable()) {
            // 这些地址强制读取缓存
            if (request.url().toString().contains("/courses/explore")
                    || (request.url().toString().contains("/banners")
                    || request.url().toString().contains("/os_homepage_popular_events"))) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();

                // The end time is logged before proceed, so the span covers only this interceptor
                // and not the downstream chain.
                InterceptorCallMap.addInterceptorEndTime(chain.call(), getClass().getName());
                return chain.proceed(request);
            }
        }

        // Reached while online or for other paths, where request still equals the original.
        request = chain.request();

        InterceptorCallMap.addInterceptorEndTime(chain.call(), getClass().getName());
        return chain.proceed(request);
    }
}
