/*
 * intercept() logs the request line and, by level, the headers and text body, then passes the
 * request on. It then logs the status line with the elapsed time and, by level, the response
 * headers and text body. Bodies typed image, video, audio or octet-stream are never printed. The
 * level is read once per call, so a setLevel() made during a request takes effect on the next one.
 */
package com.branenex.client.api.intetceptor;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs the app's HTTP traffic (ApiClient / ApiServiceUtil) to logcat, at the chosen level.
 */
public class SpaxLoggingIntercepter implements Interceptor {

    private static final String TAG = "SpaxHttp";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        /** No logs. */
        NONE,
        /** Request and response lines. */
        BASIC,
        /** Request and response lines and their headers. */
        HEADERS,
        /** Request and response lines, headers and bodies. */
        BODY
    }

    /**
     * volatile, so a level set on one thread is seen by the threads that run requests.
     */
    private volatile Level level = Level.NONE;

    public SpaxLoggingIntercepter setLevel(Level level) {
        // Rejects null, and returns this so that setup calls can chain.
        if (level == null) throw new NullPointerException("level == null");
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            // NONE hands the request straight on, with no timing and no logging.
            return chain.proceed(request);
        }
        boolean logBody = level == Level.BODY;
        // Each level includes the ones below it: BODY implies headers, and HEADERS implies the
        // lines.
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        Log.d(TAG, "--> " + request.method() + ' ' + request.url());
        if (logHeaders) {
            logHeaders(request.headers());
            if (logBody && requestBody != null && !isBinary(requestBody.contentType())) {
                Buffer buffer = new Buffer();
                // Writes the body into a local buffer so it can be read as text in its charset.
                requestBody.writeTo(buffer);
                Log.d(TAG, buffer.readString(charset(requestBody.contentType())));
            }
            Log.d(TAG, "--> END " + request.method());
        }

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(TAG, "<-- HTTP FAILED: " + e);
            // The failure is logged and then rethrown unchanged, so callers still get it.
            throw e;
        }
        // nanoTime measures elapsed time regardless of clock changes; 2,500,000 ns logs as 2ms.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        Log.d(TAG, "<-- " + response.code() + ' ' + response.message() + ' '
                + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
            ResponseBody body = response.body();
            if (logBody && body != null && !isBinary(body.contentType())) {
                BufferedSource source = body.source();
                // Pulls the whole body into the source's buffer; the source keeps those bytes, so
                // the caller still reads all of it later.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.getBuffer();
                // contentLength() is -1 when unknown, so such bodies are still logged; only a
                // declared empty body is skipped.
                if (body.contentLength() != 0) {
                    // clone() reads a copy, leaving the buffered bytes in place for the caller.
                    Log.d(TAG, buffer.clone().readString(charset(body.contentType())));
                }
            }
            Log.d(TAG, "<-- END HTTP");
        }
        return response;
    }

    private static void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            Log.d(TAG, headers.name(i) + ": " + headers.value(i));
        }
    }

    private static Charset charset(MediaType contentType) {
        // A type without a charset, or no type at all, is read as UTF-8.
        Charset charset = contentType != null ? contentType.charset(UTF8) : null;
        return charset != null ? charset : UTF8;
    }

    private static boolean isBinary(MediaType contentType) {
        // A missing content type counts as text, so that body is logged.
        if (contentType == null) return false;
        String type = contentType.type();
        return "image".equals(type) || "video".equals(type) || "audio".equals(type)
                || "octet-stream".equals(contentType.subtype());
    }
}
