/*
 * Builds and caches a Retrofit ApiService for each host string. getDefault resolves hostType to a
 * host. On the first request for that host, it creates an OkHttp client with the timeouts below, a
 * lenient Gson converter and an RxJava call adapter. Later calls for the same host return the
 * cached service.
 */
package com.garsavex.sweetdew.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit entry point. The host is ApiConstants.getHost(hostType), which the "sweetdew.host"
 * setting reaches; one ApiService is kept per host.
 */
public class Api {

    /**
     * Both are in seconds: 15 to open a connection and 30 to wait between reads.
     */
    private static final int CONNECT_TIME_OUT = 15;
    private static final int READ_TIME_OUT = 30;

    private static final Map<String, ApiService> services = new HashMap<>();

    /**
     * synchronized so that two threads asking for the same new host do not both build a service
     * and race on the HashMap.
     */
    public static synchronized ApiService getDefault(int hostType) {
        String host = ApiConstants.getHost(hostType);
        // The key is the resolved host, so two hostType values that map to one host share a single
        // service.
        ApiService service = services.get(host);
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                    .build();
            // lenient: the server may send numbers as strings
            Gson gson = new GsonBuilder().setLenient().create();
            // Retrofit rejects a base URL whose path does not end in "/", so the host string has
            // to end with one.
            service = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            services.put(host, service);
        }
        return service;
    }
}
