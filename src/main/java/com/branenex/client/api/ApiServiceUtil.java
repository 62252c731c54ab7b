/*
 * Builds two OkHttp clients and two Retrofit instances once, in the static initializer, and hands
 * out service proxies. Both clients share the header, token, token-failure and logging
 * interceptors. Only the first adds a disk cache and CacheInterceptor. createApi always uses the
 * cached retrofit instance. The cache-less client is exposed directly through getNoCacheClient.
 */
package com.branenex.client.api;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.branenex.client.MyApplication;
import com.branenex.client.api.intetceptor.CacheInterceptor;
import com.branenex.client.api.intetceptor.HeaderInterceptor;
import com.branenex.client.api.intetceptor.SpaxLoggingIntercepter;
import com.branenex.client.api.intetceptor.TokenFailedInterceptor;
import com.branenex.client.api.intetceptor.TokenInterceptor;

import java.io.File;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceUtil {
    /**
     * Retrofit backed by mOkHttpClient; every proxy from createApi comes from this instance.
     */
    private static Retrofit retrofit;
    private static Retrofit.Builder builder = new Retrofit.Builder().baseUrl(APIManager.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    /**
     * Retrofit backed by mNoCacheClient, set up alongside the cached instance in the static
     * initializer.
     */
    private static Retrofit noCacheRetrofit;
    private static Retrofit.Builder noCachebuilder = new Retrofit.Builder().baseUrl(APIManager.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());


    private static OkHttpClient mOkHttpClient;
    private static OkHttpClient mNoCacheClient;

    public static ApiService getApiService() {
        return createApi(ApiService.class);
    }

    static {
        // This block follows the builder field initializers textually, so both builders are
        // already non-null here. MyApplication.getInstance() must also be available before this
        // class is first touched.
        initOkHttpClient();
        retrofit = builder.client(mOkHttpClient).build();
        noCacheRetrofit = noCachebuilder.client(mNoCacheClient).build();
    }

    /**
     * Each call creates a new proxy from the shared retrofit, so callers may cache the result
     * themselves.
     */
    public static <T> T createApi(Class<T> clazz) {
        return retrofit.create(clazz);
    }


    private static void initOkHttpClient() {
        SpaxLoggingIntercepter httpLoggingInterceptor = new SpaxLoggingIntercepter();
        // BODY level logs full request and response bodies through the shared logging interceptor
        // instance.
        httpLoggingInterceptor.setLevel(SpaxLoggingIntercepter.Level.BODY);

        // The null checks let a repeated call leave existing clients untouched. Both clients reuse
        // the same logging interceptor instance.
        synchronized (ApiServiceUtil.class) {
            if (mOkHttpClient == null) {
                //手机本地缓存
                int cacheSize = 10 * 1024 * 1024;
                // 10 * 1024 * 1024 gives a 10,485,760-byte cache stored in the HttpCache
                // subdirectory of the app cache dir.
                Cache cache = new Cache(new File(MyApplication.getInstance().getCacheDir(), "HttpCache"), cacheSize);
                //缓存拦截器
                mOkHttpClient = new OkHttpClient.Builder()
                        .cache(cache)
                        .addNetworkInterceptor(new HeaderInterceptor())
                        .addNetworkInterceptor(new TokenInterceptor())
                        .addNetworkInterceptor(new StethoInterceptor())//chrome调试
                        .addInterceptor(new TokenFailedInterceptor())
                        .addInterceptor(httpLoggingInterceptor)
                        .addInterceptor(new CacheInterceptor())
                        .retryOnConnectionFailure(true)//遇到请求失败再次请求
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .proxy(Proxy.NO_PROXY)
                        .build();


            }
            // This client mirrors the cached one but has no cache, no CacheInterceptor and a
            // 30-second connect timeout instead of 20. Proxy.NO_PROXY makes it ignore any system
            // proxy.
            if (mNoCacheClient == null) {
                mNoCacheClient = new OkHttpClient.Builder()
                        .cache(null)
                        .addNetworkInterceptor(new HeaderInterceptor())
                        .addNetworkInterceptor(new TokenInterceptor())
                        .addNetworkInterceptor(new StethoInterceptor())//chrome调试
                        .addInterceptor(new TokenFailedInterceptor())
                        .addInterceptor(httpLoggingInterceptor)
                        .retryOnConnectionFailure(true)//遇到请求失败再次请求
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .proxy(Proxy.NO_PROXY)
                        .build();
            }
        }
    }

    /**
     * This is null until the static initializer has run, which happens on first use of the class.
     */
    public static OkHttpClient getNoCacheClient() {
        return mNoCacheClient;
    }
}
