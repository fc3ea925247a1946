/*
 * Stand-in for PRDownloader's listener com.downloader.OnCancelListener.
 */
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
