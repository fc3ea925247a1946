/*
 * Stand-in for PRDownloader's download status (com.downloader.Status).
 */
package com.downloader;

public enum Status {
    RUNNING, PAUSED
}
