/*
 * Builds and caches Retrofit service proxies backed by OkHttp. getService and
 * getServiceWithBaseUrl look up a shared map keyed by interface name plus base URL and create a
 * proxy only on a miss. Each new proxy gets its own OkHttpClient with 60-second connect and read
 * timeouts. The client's interceptor stamps device headers and, after login, a bearer token on
 * every request.
 */
package com.quarobex.datasourcelib.net;

import android.text.TextUtils;

import com.quarobex.corelib.utils.AppUtils;
import com.quarobex.datasourcelib.support.AppMetaData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiManager {
    //按接口类与服务地址缓存的服务实例
    private static Map<String, Object> apiServiceMap = new HashMap<>();


    public static <T> T getService(Class<T> clazz) {
        // getService(X) and getServiceWithBaseUrl(X, ServiceUrl.BaseUrl) build the same key, so
        // both return one shared instance.
        String key = clazz.getName() + " " + ServiceUrl.BaseUrl;
        if (apiServiceMap.get(key) == null) {
            Object service = createService(clazz);
            apiServiceMap.put(key, service);
            return (T) service;
        } else {
            return (T) apiServiceMap.get(key);
        }
    }

    public static <T> T getServiceWithBaseUrl(Class<T> clazz, String baseUrl) {
        String key = clazz.getName() + " " + baseUrl;
        if (apiServiceMap.get(key) == null) {
            Object service = createServiceWithBaseUrl(clazz, baseUrl);
            apiServiceMap.put(key, service);
            return (T) service;
        } else {
            return (T) apiServiceMap.get(key);
        }
    }

    private static <T> T createService(final Class<T> clazz) {
        return createServiceWithBaseUrl(clazz, ServiceUrl.BaseUrl);
    }

    private static <T> T createServiceWithBaseUrl(final Class<T> clazz, String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //添加设备信息与登录信息请求头
        builder.addInterceptor(new HeaderInterceptor());
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        OkHttpClient client = builder.build();

        // Scalars is registered before Gson, so String and primitive bodies use it and every other
        // type falls to Gson. Retrofit rejects a baseUrl whose path does not end in a slash.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                //解析返回结果为json数据
                .addConverterFactory(GsonConverterFactory.create())
                //返回结果为Rxjava2
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client);
        return retrofitBuilder.build().create(clazz);
    }


    private static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // header() replaces any same-named header the caller already set; the timestamp is the
            // current epoch millisecond count as decimal text.
            Request.Builder requestBuilder = chain.request().newBuilder()
                    .header("timestamp", System.currentTimeMillis() + "")
                    .header("platform", "android")
                    .header("deviceId", AppUtils.getUUID())
                    .header("versionCode", AppUtils.getAppVersionCode() + "")
                    .header("deviceIP", AppUtils.getIp())
                    .header("deviceName", AppUtils.getDeviceBrand())
                    .header("systemVersion", AppUtils.getSystemVersion());
            // Login state is read on every request, so cached services pick up a login or logout
            // without being rebuilt.
            if (AppMetaData.get().isLogin()) {
                requestBuilder.header("Authorization", "Bearer " + AppMetaData.get().getLoginToken());
            }
            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    }
}
