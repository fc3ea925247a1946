/*
 * Stand-in for Fast Android Networking's request (ANRequest and its PostRequestBuilder): the form POST runs
 * through OkHttp on a thread of the priority it is given; its JSON answer goes to the listener on the main thread.
 */
package com.androidnetworking;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {

    private final PostRequestBuilder b;

    ANRequest(PostRequestBuilder b) {
        this.b = b;
    }

    /** Sends the request; a 2xx answer parsed as a JSON object goes to onResponse, anything else to onError. */
    public void getAsJSONObject(JSONObjectRequestListener listener) {
        Request request = new Request.Builder().url(b.url).post(b.form.build()).tag(b.tag).build();
        OkHttpClient client = b.client != null ? b.client : AndroidNetworking.client;
        Thread t = new Thread(() -> {
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new ANError("HTTP " + response.code());
                }
                JSONObject json = new JSONObject(response.body().string());
                AndroidNetworking.main.post(() -> listener.onResponse(json));
            } catch (Exception e) {
                ANError error = e instanceof ANError ? (ANError) e : new ANError(e.toString());
                AndroidNetworking.main.post(() -> listener.onError(error));
            }
        });
        t.setPriority(b.priority == Priority.HIGH ? Thread.MAX_PRIORITY : Thread.NORM_PRIORITY);
        t.start();
    }

    public static class PostRequestBuilder {
        final String url;
        final FormBody.Builder form = new FormBody.Builder();
        Object tag;
        OkHttpClient client;
        Priority priority;

        PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            form.add(key, value);
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public PostRequestBuilder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
