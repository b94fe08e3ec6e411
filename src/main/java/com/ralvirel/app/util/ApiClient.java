/*
 * Builds Retrofit service proxies whose every request carries a sessionId header. getService picks
 * a base URL, either the first argument or else the api.base.url system property with a fixed
 * default. It reuses one Retrofit per URL from clientCache, creating it through buildRetrofit on
 * first use. Responses are decoded with Gson, and calls can be adapted to RxJava types.
 */
package com.ralvirel.app.util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.ralvirel.app.cache.UserSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Keyed by base URL and touched only inside the synchronized getService, so two threads cannot
     * build separate clients for one URL.
     */
    private static Map<String, Retrofit> clientCache = new HashMap<>();

    public synchronized static <T> T getService(Class<T> clazz, String... baseUrl){
        String mBaseUrl =  System.getProperty("api.base.url", "https://service.example/api/");
        if(baseUrl.length > 0){
            // Only the first vararg counts; any further values are ignored.
            mBaseUrl = baseUrl[0];
        }
        Retrofit tempClient = clientCache.get(mBaseUrl);
        if(tempClient == null){
            tempClient = buildRetrofit(mBaseUrl);
            clientCache.put(mBaseUrl, tempClient);
        }
        return tempClient.create(clazz);
    }

    private static Retrofit buildRetrofit(String baseUrl){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // NONE: urls, headers and bodies carry the session token, so nothing is logged.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(interceptor);

        //设置sessionId，这里没有设置，而是延迟设置
        Interceptor sessionInterceptor = new Interceptor(){
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Read at send time, not when the client is built, so a client cached before login
                // still sends the current session; getUser() must return an object here.
                String sessionId = UserSession.getInstance().getUser().sessionId;
                if (sessionId == null)
                    sessionId = "";
                // Logs only whether a session exists, never its value.
                Logger.logInfo(" ---> " + (sessionId.length() > 0 ? "sessionId set" : "no sessionId"));
                Request oldRequest = chain.request();
                Request request = oldRequest.newBuilder()
                        .header("sessionId", sessionId)
                .method(oldRequest.method(), oldRequest.body())
                .url(oldRequest.url())
                .build();
                return chain.proceed(request);
            }
        };
        builder.addInterceptor(sessionInterceptor);

        OkHttpClient client = builder.build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }
}
