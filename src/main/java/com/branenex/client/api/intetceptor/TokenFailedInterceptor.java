/*
 * Passes each request on, turning an IOException into the same synthetic 200/code-2333 response
 * used elsewhere. It then peeks at the body to pull out a numeric code. When the path contains
 * /users/statistics, a code of 401 clears the token, stores a logout flag and starts login, while
 * a code of 200 sets isLogin.
 */
package com.branenex.client.api.intetceptor;

import com.branenex.client.MyApplication;
import com.branenex.client.api.APIManager;
import com.branenex.client.util.Helper;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Token过期拦截器:
 **/

public class TokenFailedInterceptor implements Interceptor {
    private static boolean isLogin;
    private static long currentTim = System.currentTimeMillis();

    /**
     * Returns the first match of regex in source, or "0" when nothing matches. The loop body
     * returns on the first find, so later matches are never examined.
     */
    public static String getMatcher(String regex, String source) {
        String result = "0";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(source);
        while (matcher.find()) {
            result = matcher.group(0);
            return result;
        }
        return result;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        try {
            response = chain.proceed(request);

        } catch (IOException e) {
            e.printStackTrace();

            Response.Builder builder = new Response.Builder();
            builder.request(request);
            builder.body(ResponseBody.create(MediaType.parse("Content-Type: application/json; charset=utf-8"), "{\n" +
                    "\t\"code\": 2333,\n" +
                    "\t\"message\": \"超时了\",\n" +
                    "\t\"data\": null\n" +
                    "}"));
            builder.code(200);
            builder.message("failed");
            builder.protocol(Protocol.HTTP_1_1);
            response = builder.build();
        }
        // Only HTTP 200 responses are inspected, which includes the synthetic timeout response
        // built above.
        if (response.code() == 200) {
            try {
                // peekBody(20) reads at most 20 bytes without consuming the body. For a body
                // starting {"code":401,... the first digit run is 401. The synthetic body yields
                // 2333, which matches neither branch.
                String code = getMatcher("[0-9]+", response.peekBody(20).string());
                // A digit run too long for an int makes parseInt throw NumberFormatException,
                // which the outer catch swallows, so the response is still returned.
                if (Integer.parseInt(code) == 401 && request.url().encodedPath().contains("/users/statistics")) {
                    long newCurrentTim = System.currentTimeMillis();

                    try {
                        // The token is cleared before startLogin runs, so TokenInterceptor stops
                        // sending the old token on later requests.
                        APIManager.getInstance().setToken("");
                        Helper.setConfigInt(MyApplication.getContext(), "tag_logout", 1);
                        APIManager.getInstance().startLogin();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    currentTim = newCurrentTim;


                } else if (Integer.parseInt(code) == 200 && request.url().encodedPath().contains("/users/statistics")) {
                    isLogin = true;
                }

            } catch (Exception e) {
                // Any parsing failure is logged only, so the response reaches the caller
                // unchanged.
                e.printStackTrace();
            }
        }
        return response;
    }
}
