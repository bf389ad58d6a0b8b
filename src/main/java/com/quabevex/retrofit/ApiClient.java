/*
 * Builds and caches three Retrofit instances, each converting JSON with Gson. The first is an
 * unauthenticated login client on BASE_URL, the second a BASE_URL client with 100-second connect
 * and read timeouts, and the third a BASE_URL_APP client whose interceptor adds an Authorization
 * header read from AppPref on every request. Each getter creates its instance on the first call
 * and returns that same instance afterwards, so later arguments are ignored.
 */
package com.quabevex.retrofit;

import android.content.Context;

import com.quabevex.utils.AppPref;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    // The portal's hosts; the system properties point runs and tests at another server.
    public static final String BASE_URL = System.getProperty("portal.baseUrl", "https://courses.example");
    public static final String BASE_URL_APP = System.getProperty("portal.appBaseUrl", "https://studio.example");
    private static Retrofit retrofit = null, retrofitLogin = null, retrofitApp = null;

    /**
     * Uses Retrofit's default OkHttp client, so no auth header is added and OkHttp's default
     * timeouts apply.
     */
    public static Retrofit getLoginClient() {
        if (retrofitLogin == null) {
            retrofitLogin = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitLogin;
    }

    /**
     * The interceptor captures only the context from the first call; later calls return the cached
     * client whatever context they pass.
     */
    public static Retrofit getAppClient(Context context) {
        if (retrofitApp == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {

                            // Read per request rather than at build time, so a token saved after
                            // login is picked up without rebuilding the cached client.
                            String tokenType = AppPref.getInstance(context).getValue("PREF_ACCESS_TOKEN_TYPE", "");
                            String token = AppPref.getInstance(context).getValue("PREF_ACCESS_TOKEN", "");

                            // addHeader appends, so a request that already sets Authorization will
                            // carry two such headers.
                            Request newRequest = chain.request().newBuilder()
                                    .addHeader("Authorization", tokenType + " " + token)
                                    .build();
                            return chain.proceed(newRequest);
                        }
                    }).connectTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS).build();

            retrofitApp = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(BASE_URL_APP)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitApp;
    }


    /**
     * The context argument is not used; this client differs from the login client only in its
     * longer timeouts.
     */
    public static Retrofit getClient(Context context) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
