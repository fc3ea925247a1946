/*
 * Stand-in for Fast Android Networking's entry point (com.androidnetworking.AndroidNetworking), which no
 * registry serves here: requests are handed to OkHttp and their answers to the listener on the main thread.
 */
package com.androidnetworking;

import android.content.Context;
import android.os.Handler;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    static OkHttpClient client;
    static Handler main;

    /** Sets the default OkHttp client and the main thread the answers are delivered on. */
    public static void initialize(Context context) {
        client = new OkHttpClient();
        main = new Handler(context.getMainLooper());
    }

    /** A form POST to the URL. */
    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
