/*
 * Builds two shared OkHttp clients and wraps each in a Retrofit instance aimed at
 * ApiManager.apiHost, with Gson turning bodies into objects and RxJava 2 supplying the call types.
 * The static initializer makes both Retrofit builders, calls initClients() to fill the client
 * fields, then builds each Retrofit on its client. The cached client adds a 10 MiB disk cache and
 * a cache-forcing interceptor; the plain client has no cache and a longer connect timeout.
 * create() and getUploadLogApi() go through the cached Retrofit, while getPlainClient() hands out
 * the plain OkHttpClient itself.
 */
package app.api;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.branenex.client.MyApplication;
import com.branenex.client.api.intetceptor.SpaxLoggingIntercepter;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMOkHttp3Instrumentation;

import app.net.interceptor.CacheForceInterceptor;
import app.net.interceptor.HeaderInterceptor;
import app.net.interceptor.TokenAttachInterceptor;
import app.net.interceptor.TokenRefreshInterceptor;
import app.net.tls.TlsSocketFactory;

import java.io.File;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@QAPMInstrumented
public class ApiClient {

    /**
     * Configured once in the static initializer; retrofit is built from it on cacheClient.
     */
    private static Retrofit.Builder retrofitBuilder;
    private static Retrofit retrofit;

    /**
     * Same converter and call adapter as retrofitBuilder, but built on plainClient.
     */
    private static Retrofit.Builder plainRetrofitBuilder;
    private static Retrofit plainRetrofit;

    /**
     * Client with the disk cache and CacheForceInterceptor, used by retrofit and so by every
     * service from create().
     */
    private static OkHttpClient cacheClient;
    /**
     * Client with no cache, used by plainRetrofit and returned by getPlainClient().
     */
    private static OkHttpClient plainClient;

    static {
        retrofitBuilder = new Retrofit.Builder().baseUrl(ApiManager.apiHost).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        plainRetrofitBuilder = new Retrofit.Builder().baseUrl(ApiManager.apiHost).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // This must run before the build calls, because both clients stay null until initClients() has
        // assigned them.
        initClients();
        retrofit = retrofitBuilder.client(cacheClient).build();
        plainRetrofit = plainRetrofitBuilder.client(plainClient).build();
    }

    /**
     * Every service proxy made here sends its calls through cacheClient's interceptors and disk
     * cache.
     */
    public static <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public static UploadLogApi getUploadLogApi() {
        return create(UploadLogApi.class);
    }

    /**
     * initClients() only builds clients whose field is still null, so this check never replaces a
     * client already handed out.
     */
    public static OkHttpClient getPlainClient() {
        if (plainClient == null) initClients();
        return plainClient;
    }

    /**
     * The logging interceptor, at BODY level, and the TLS socket factory are made outside the lock
     * and shared by both clients when both are built in the same call.
     */
    private static void initClients() {
        SpaxLoggingIntercepter httpLoggingInterceptor = new SpaxLoggingIntercepter();
        httpLoggingInterceptor.setLevel(SpaxLoggingIntercepter.Level.BODY);

        TlsSocketFactory tlsSocketFactory = new TlsSocketFactory();
        // Locking on the class keeps two threads from both seeing a null field and building two
        // separate clients.
        synchronized (ApiClient.class) {
            if (cacheClient == null) {
                // The cache is 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB) under
                // cacheDir/HttpCache, so MyApplication.getContext() must be ready when this class
                // initializes.
                Cache cache = new Cache(new File(MyApplication.getContext().getCacheDir(), "HttpCache"), 10 * 1024 * 1024 );
                // Network interceptors (header, token attach, Stetho) run after the cache, just
                // before the request goes out; application interceptors run in the order added:
                // token refresh, then logging, then CacheForceInterceptor.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .cache(cache)
                        .addNetworkInterceptor(new HeaderInterceptor())
                        .addNetworkInterceptor(new TokenAttachInterceptor())
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new TokenRefreshInterceptor())
                        .addInterceptor(httpLoggingInterceptor)
                        .addInterceptor(new CacheForceInterceptor())
                        .retryOnConnectionFailure(true)
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .sslSocketFactory(tlsSocketFactory, tlsSocketFactory.getTrustManager())
                        .proxy(Proxy.NO_PROXY);
                // The builder goes to the instrumentation helper's builderInit, whose result
                // becomes the shared cached client.
                cacheClient =  (builder instanceof OkHttpClient.Builder) ? QAPMOkHttp3Instrumentation.builderInit(builder) : builder.build();

            }

            if(plainClient == null){
                // Same chain as the cached client minus the cache and CacheForceInterceptor;
                // connect timeout is 30 s instead of 20 s.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .cache(null)
                        .addNetworkInterceptor(new HeaderInterceptor())
                        .addNetworkInterceptor(new TokenAttachInterceptor())
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new TokenRefreshInterceptor())
                        .addInterceptor(httpLoggingInterceptor)
                        .retryOnConnectionFailure(true)
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .sslSocketFactory(tlsSocketFactory, tlsSocketFactory.getTrustManager())
                        .readTimeout(20, TimeUnit.SECONDS)
                        .proxy(Proxy.NO_PROXY);
                plainClient = (builder instanceof OkHttpClient.Builder) ? QAPMOkHttp3Instrumentation.builderInit(builder) : builder.build();
            }


        }
    }
}
