package com.lormetor.paintartdrawing.Parsing;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ConstantLink {

    private static final String ROOT_URL = "http://api-host.example/";

    /**
     * Builds a new Retrofit on every call, with Gson converting JSON bodies. The base URL must end
     * in "/" for relative paths to resolve. The system property catalogue.url, when set, replaces
     * ROOT_URL (e.g. with the catalogue stand-in on this machine).
     */
    public static Retrofit getRetrofitInstance()
    {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("catalogue.url", ROOT_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

}
