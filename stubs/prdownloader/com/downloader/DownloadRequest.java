/*
 * Stand-in for PRDownloader's download request and its builder: the GET runs through OkHttp on its own
 * thread (resuming with a Range header), and the listeners are called on the main thread.
 */
package com.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest {

    public static class Builder {
        private final DownloadRequest request;

        Builder(String url, String dirPath, String fileName) {
            request = new DownloadRequest(url, new File(dirPath, fileName));
        }

        public DownloadRequest build() {
            return request;
        }
    }

    private final String url;
    private final File file;
    private int id;
    volatile Status status;
    private OnStartOrResumeListener onStartOrResume;
    private OnPauseListener onPause;
    private OnCancelListener onCancel;
    private OnProgressListener onProgress;
    private OnDownloadListener onDownload;

    DownloadRequest(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener l) {
        onStartOrResume = l;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener l) {
        onPause = l;
        return this;
    }

    /**
     * The cancel listener is only kept: this stub offers no cancel, so unlike PRDownloader it
     * never calls onCancel.
     */
    public DownloadRequest setOnCancelListener(OnCancelListener l) {
        onCancel = l;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener l) {
        onProgress = l;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(OnDownloadListener l) {
        onDownload = l;
        // Each start takes a new id from a counter here, while PRDownloader derives the id from
        // the URL, folder and file name.
        id = PRDownloader.ids.incrementAndGet();
        PRDownloader.downloads.put(id, this);
        run();
        return id;
    }

    private static void post(Object listener, Runnable r) {
        if (listener != null) {
            PRDownloader.main.post(r);
        }
    }

    /** Downloads from the file's current length on, appending when the server answers 206. */
    void run() {
        status = Status.RUNNING;
        post(onStartOrResume, () -> onStartOrResume.onStartOrResume());
        new Thread(() -> {
            long done = file.length();
            Request request = new Request.Builder().url(url).header("Range", "bytes=" + done + "-").build();
            try (Response response = PRDownloader.client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                boolean append = response.code() == 206;
                done = append ? done : 0;
                long total = done + response.body().contentLength();
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        Progress p = new Progress(done += n, total);
                        post(onProgress, () -> onProgress.onProgress(p));
                        if (status == Status.PAUSED) {
                            post(onPause, () -> onPause.onPause());
                            return;
                        }
                    }
                }
                PRDownloader.downloads.remove(id);
                post(onDownload, () -> onDownload.onDownloadComplete());
            } catch (IOException e) {
                PRDownloader.downloads.remove(id);
                // This Error is empty in this stub, unlike PRDownloader's, which tells a server
                // error from a connection error.
                post(onDownload, () -> onDownload.onError(new Error()));
            }
        }).start();
    }
}
