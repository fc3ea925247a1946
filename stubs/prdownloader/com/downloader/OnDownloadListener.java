/*
 * Stand-in for PRDownloader's listener com.downloader.OnDownloadListener: the download ended or failed.
 */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
