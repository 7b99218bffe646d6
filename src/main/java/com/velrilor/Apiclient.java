package com.velrilor;

import com.quiz.english.grammer.ddhapps.Webapis;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client on Webapis' BASE_URL and the headers every call sends.
 */
public class Apiclient {

    public Retrofit get_retrofit() {
        // A new client is built on every call from a fresh Webapis. Retrofit rejects a base URL
        // that does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(new Webapis().BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public HashMap<String, String> getHeaders() {
        // A new map on every call, so a caller may add headers to it without touching other calls.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }
}
