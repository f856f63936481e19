package com.ralleria.paramountchannel_android.ws;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Builds the Retrofit clients of the app: createService for the JSON services, createXMLService
 * for the XML ones. Every base URL passes through here, so the system property "backend.url"
 * (e.g. http://127.0.0.1:8089), when set, replaces the scheme, host and port of each one and keeps
 * its path; unset, the base URL is used as given.
 */
public class ParamountServices {

    private static final String BACKEND_URL_PROPERTY = "backend.url";

    public static <S> S createService(String baseUrl, Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }

    public static <S> S createXMLService(String baseUrl, Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl(baseUrl))
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }

    /**
     * The property is read on every call, so it can be set after the app has started.
     */
    private static HttpUrl getBaseUrl(String baseUrl) {
        HttpUrl url = HttpUrl.parse(baseUrl);
        String backendUrl = System.getProperty(BACKEND_URL_PROPERTY);
        if (backendUrl != null && !backendUrl.isEmpty()) {
            HttpUrl backend = HttpUrl.parse(backendUrl);
            url = url.newBuilder()
                    .scheme(backend.scheme())
                    .host(backend.host())
                    .port(backend.port())
                    .build();
        }
        return url;
    }
}
