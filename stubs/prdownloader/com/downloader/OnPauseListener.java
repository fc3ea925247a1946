/*
 * Stand-in for PRDownloader's listener com.downloader.OnPauseListener.
 */
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
