/*
 * Attaches a bearer token to OkHttp requests; setAuth stores it and each request reads the value
 * current at send time.
 */
package com.mellaza.cs_umc.data.rest;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Adds the access token to every request as "Authorization: Bearer token".
 */
public final class WebApiRequestInterceptor implements Interceptor {

    private String mToken = "";

    public void setAuth(String token) {
        mToken = token;
    }

    /**
     * Each call builds a new client that shares this interceptor, so a later setAuth updates all
     * of them.
     */
    public OkHttpClient okHttpClient() {
        return new OkHttpClient.Builder().addInterceptor(this).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("Authorization", "Bearer " + mToken).build());
    }
}
