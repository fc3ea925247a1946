/*
 * Stand-in for PRDownloader's listener com.downloader.OnProgressListener.
 */
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
