/*
 * Stand-in for PRDownloader's entry point (com.downloader.PRDownloader), which no registry serves here:
 * downloads a URL to a file through OkHttp, with progress, pause, resume and status by download id.
 */
package com.downloader;

import android.content.Context;
import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

public class PRDownloader {

    static OkHttpClient client;
    static Handler main;
    static final Map<Integer, DownloadRequest> downloads = new ConcurrentHashMap<>();
    static final AtomicInteger ids = new AtomicInteger();

    /** Sets the OkHttp client and the main thread the listeners are called on. */
    public static void initialize(Context context) {
        client = new OkHttpClient();
        main = new Handler(context.getMainLooper());
    }

    public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
        return new DownloadRequest.Builder(url, dirPath, fileName);
    }

    /** RUNNING or PAUSED for a download under way; null once it ended or for an unknown id. */
    public static Status getStatus(int downloadId) {
        DownloadRequest d = downloads.get(downloadId);
        return d == null ? null : d.status;
    }

    /** Stops the running download after its current block; resume goes on from there. */
    public static void pause(int downloadId) {
        DownloadRequest d = downloads.get(downloadId);
        if (d != null && d.status == Status.RUNNING) {
            d.status = Status.PAUSED;
        }
    }

    public static void resume(int downloadId) {
        DownloadRequest d = downloads.get(downloadId);
        if (d != null && d.status == Status.PAUSED) {
            d.run();
        }
    }
}
