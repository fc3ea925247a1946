/*
 * Stand-in for PRDownloader's download error (com.downloader.Error).
 */
package com.downloader;

public class Error {
}
