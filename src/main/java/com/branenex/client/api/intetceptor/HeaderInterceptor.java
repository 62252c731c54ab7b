/*
 * Adds device, token, connection and version headers to every outgoing request. If the call throws
 * IOException, it returns a synthetic HTTP 200 response whose JSON body carries code 2333, so
 * callers get a response object instead of an exception.
 */
package com.branenex.client.api.intetceptor;

import com.branenex.client.api.APIManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) {
        Request request = chain.request();

        // addHeader appends, so TokenInterceptor later removes X-ACCESS-TOKEN and re-adds it with
        // the current token. The version headers repeat the BuildConfig values as literals and
        // must be kept in step with them.
        Request requestBuilder = request.newBuilder()
                .addHeader("X-DEVICE-TYPE",      "Android")
                .addHeader("X-ACCESS-TOKEN",     APIManager.getInstance().getToken())
                .addHeader("connection",         "close")
                .addHeader("x-version-name",     "2.10.0")
                .addHeader("x-version-code",     "70")
                .build();
        Response originalResponse = null;
        try {
            originalResponse = chain.proceed(requestBuilder);
        } catch (IOException e) {
            e.printStackTrace();

            // The fake response reuses the rewritten request, so downstream code sees the headers
            // that were actually attempted.
            Response.Builder builder = new Response.Builder();
            builder.request(requestBuilder);
            builder.body(ResponseBody.create(MediaType.parse("Content-Type: application/json; charset=utf-8"), "{\n" +
                    "\t\"code\": 2333,\n" +
                    "\t\"message\": \"超时了\",\n" +
                    "\t\"data\": null\n" +
                    "}"));
            // Status 200 with the message "failed" means callers must inspect the body code, not
            // the HTTP status, to detect the failure.
            builder.code(200);
            builder.message("failed");
            builder.protocol(Protocol.HTTP_1_1);
            Response response = builder.build();
            return response;
        }
        return originalResponse;
    }


}
