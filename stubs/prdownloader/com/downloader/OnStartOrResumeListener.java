/*
 * Stand-in for PRDownloader's listener com.downloader.OnStartOrResumeListener.
 */
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
