package com.valrira.mmce.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valrira.mmce.MmceApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client. Its base URL is the manifest's API_BASE_URL, or the system property
 * mmce.api.url where one is set; callbacks run on the main thread.
 */
public class ApiClient {
    private static String baseUrl;
    private static ApiService apiService;

    public static synchronized ApiService getApiService(Context context) {
        String url = System.getProperty("mmce.api.url", MmceApplication.meta(context, "API_BASE_URL"));
        if (apiService == null || !url.equals(baseUrl)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build()
                    .create(ApiService.class);
            baseUrl = url;
        }
        return apiService;
    }
}
