/*
 * Puts the access token from ApiManager on each request, replacing any X-ACCESS-TOKEN already
 * present, and leaves the headers untouched when no token is stored. A failed network call becomes
 * the same locally built 200 response with JSON code 2333 that HeaderInterceptor uses. So, despite
 * the throws clause, IOException from proceed does not escape.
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
 * 请求携带token的拦截器
 */
@QAPMInstrumented
public class TokenAttachInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        InterceptorCallMap.addInterceptorStartTime(chain.call(), getClass().getName());
        Request originRequest = chain.request();
        // 获取到token
        Request newRequest;
        String token = ApiManager.getInstance().getToken();
        // Prints only whether a token exists, never its value.
        System.out.println(token == null ? "null" : "***");

        // Null and empty are treated alike: the request is copied without header changes, so any
        // existing X-ACCESS-TOKEN stays. Otherwise removeHeader drops every existing value first,
        // so exactly one token header is sent.
        if (token == null || token.isEmpty()) {
            newRequest = originRequest.newBuilder().build();
        } else {
            // 移除头部X-ACCESS-TOKEN
            // 附有新的头部X-ACCESS-TOKEN
            newRequest = originRequest.newBuilder()
                    .removeHeader("X-ACCESS-TOKEN")
                    .addHeader("X-ACCESS-TOKEN", token).build();
        }
        Response response;
        try {
            // The end time is logged before proceed, so the span excludes downstream work.
            InterceptorCallMap.addInterceptorEndTime(chain.call(), getClass().getName());
            response = chain.proceed(newRequest);
        } catch (IOException e) {
            e.printStackTrace();

            Response.Builder builder = new Response.Builder();
            builder.request(newRequest);
            builder.body(ResponseBody.create(MediaType.parse("Content-Type: application/json; charset=utf-8"),
                    "{\n" +
                            "\t\"code\": 2333,\n" +
                            "\t\"message\": \"超时了\",\n" +
                            "\t\"data\": null\n" +
                            "}"));
            builder.code(200);
            builder.message("failed");
            builder.protocol(Protocol.HTTP_1_1);

            response = builder.build();
        }

        return response;
    }
}
