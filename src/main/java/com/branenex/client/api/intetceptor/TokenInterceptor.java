/*
 * Puts the current access token into the X-ACCESS-TOKEN header of each request when the token is
 * non-empty, then proceeds. An IOException is turned into a synthetic HTTP 200 response whose body
 * code is 2333.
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

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token;
        Request request     = chain.request();
        Request newRequest;
        token = APIManager.getInstance().getToken();
        // With a null or empty token the request goes out unchanged, keeping any X-ACCESS-TOKEN
        // header already added upstream.
        if (token == null || token.isEmpty()) {
            newRequest = request.newBuilder().build();
        }else{
            // The header is removed before it is added, because addHeader appends. Without the
            // removal, the header set by HeaderInterceptor would be sent twice.
            newRequest = request.newBuilder().removeHeader("X-ACCESS-TOKEN").addHeader("X-ACCESS-TOKEN", token).build();
        }

        Response response = null;
        try {
            response = chain.proceed(newRequest);

        } catch (IOException e) {
            e.printStackTrace();

            Response.Builder builder = new Response.Builder();
            builder.request(newRequest);
            builder.body(ResponseBody.create(MediaType.parse("Content-Type: application/json; charset=utf-8"), "{\n" +
                    "\t\"code\": 2333,\n" +
                    "\t\"message\": \"超时了\",\n" +
                    "\t\"data\": null\n" +
                    "}"));
            builder.code(200);
            builder.message("failed");
            builder.protocol(Protocol.HTTP_1_1);
            response = builder.build();

            // Returning here, like the later return, gives upstream interceptors a normal response
            // rather than an exception for this failure.
            return response;
        }
        return response;
    }

}
