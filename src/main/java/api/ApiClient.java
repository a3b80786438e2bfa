/*
 * Keeps one Retrofit client for the API server named by AppConfig.baseUrl. The client converts
 * JSON with Gson and returns RxJava 2 types, and a new one is built whenever that address changes.
 */
package api;

import config.AppConfig;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the API server named by AppConfig.baseUrl, made when first asked for.
 */
public final class ApiClient {
    private static ApiClient instance;
    private final Retrofit retrofit;

    private ApiClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized ApiClient getInstance() {
        // Compares the client's URL text with AppConfig.baseUrl, so a newly assigned address (as
        // AppHost.reset sets for each test) gives a fresh client on the next call. Clients handed
        // out earlier keep the old address.
        if (instance == null || !instance.retrofit.baseUrl().toString().equals(AppConfig.baseUrl)) {
            instance = new ApiClient();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
