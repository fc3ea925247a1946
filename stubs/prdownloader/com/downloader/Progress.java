/*
 * Stand-in for PRDownloader's progress (com.downloader.Progress): bytes written and bytes in all.
 */
package com.downloader;

public class Progress {
    public long currentBytes;
    public long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
