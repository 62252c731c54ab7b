/*
 * Proceeds with the request, substituting the shared JSON fallback when the network call throws.
 * It then inspects HTTP 200 responses for a business status code near the start of the body. For
 * paths containing /users/statistics, code 401 resets the token and opens the login screen, while
 * code 200 marks statistics as reported. Both static fields are shared by all instances and are
 * written without synchronization.
 */
package app.net.interceptor;

import app.api.ApiManager;

import com.branenex.client.MyApplication;
import com.tencent.qapmsdk.impl.httpOprate.InterceptorCallMap;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@QAPMInstrumented
public class TokenRefreshInterceptor implements Interceptor {
    private static boolean statisticsReported;
    private static long lastUnauthorizedTime = System.currentTimeMillis();

    /**
     * Returns the first match of the regex, or "0" when nothing matches. For example, the prefix
     * {"code": 401, "messa yields "401".
     */
    public static String findFirstMatch(String regex, String source) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(source);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "0";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        InterceptorCallMap.addInterceptorStartTime(chain.call(), getClass().getName());
        Request request = chain.request();
        Response response;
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

            response = builder.build();
        }

        if (response.code() == 200) {
            try {

                // 取响应体开头的第一个数字作为业务状态码
                String temp = findFirstMatch("[0-9]+", response.peekBody(20).string());
                // A digit run beyond int range makes parseInt throw; the outer catch swallows it
                // and the response is returned unchanged.
                if (Integer.parseInt(temp) == 401 && request.url().encodedPath().contains("/users/statistics")) {
                    //如果401 说明token失效，清空token，弹出登录框
                    long op = System.currentTimeMillis();
                    try {
                        ApiManager.getInstance().setToken2("");
                        ApiManager.getInstance().openLoginActivity(MyApplication.getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Recorded even when setToken2 or openLoginActivity threw, using the time
                    // taken before those calls.
                    lastUnauthorizedTime = op;
                } else if (Integer.parseInt(temp) == 200 && request.url().encodedPath().contains("/users/statistics")) {
                    statisticsReported = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
