/*
 * Appends five fixed headers to every request, including the current access token from ApiManager,
 * then proceeds. Because intercept declares no IOException, a network failure is caught and
 * replaced by a locally built response: HTTP 200, message "failed", and a small JSON body carrying
 * code 2333 and null data. Callers therefore receive a body instead of an exception.
 */
package app.net.interceptor;

import app.api.ApiManager;

import com.tencent.qapmsdk.impl.httpOprate.InterceptorCallMap;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 添加额外的请求头
 */
@QAPMInstrumented
public class HeaderInterceptor implements Interceptor {
    private final String tag = HeaderInterceptor.class.getSimpleName();

    /**
     * 一些固定的头部信息
     */
    @Override
    public Response intercept(Chain chain) {
        InterceptorCallMap.addInterceptorStartTime(chain.call(), getClass().getName());
        Request request = chain.request();
        Response response;
        // addHeader appends rather than replaces, so a header already present under one of these
        // names is sent twice. getToken() must return non-null here, because OkHttp rejects a null
        // header value.
        request = request
                .newBuilder()
                .addHeader("X-DEVICE-TYPE", "Android")
                .addHeader("X-ACCESS-TOKEN", ApiManager.getInstance().getToken())
                .addHeader("connection", "close")
                .addHeader("x-version-name", "3.33.1")
                .addHeader("x-version-code", "3331")
                .build();
        try {
            InterceptorCallMap.addInterceptorEndTime(chain.call(), getClass().getName());
            response = chain.proceed(request);
        } catch (IOException e) {
            e.printStackTrace();

            Response.Builder builder = new Response.Builder();
            builder.request(request);
            builder.body(ResponseBody.create(MediaType.parse("Content-Type: application/json; charset=utf-8"),
                    "{\n" +
                            "\t\"code\": 2333,\n" +
                            "\t\"message\": \"超时了\",\n" +
                            "\t\"data\": null\n" +
                            "}"));
            builder.code(200);
            builder.message("failed");
            builder.protocol(Protocol.HTTP_1_1);

            // Only IOException is converted; runtime exceptions from the chain still propagate.
            response = builder.build();
        }
        return response;
    }
}
