/*
 * Builds a WebApiRest proxy bound to one base URL and one OkHttp client, with Gson converting JSON
 * bodies in both directions.
 */
package com.mellaza.cs_umc.data.rest;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class WebApiRestFactory {

    public static WebApiRest newInstance(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(WebApiRest.class);
    }
}
