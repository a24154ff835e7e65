// Stand-in for the Wolf downloader's builder (com.lijunhuayc.downloader.downloader): keeps the
// settings and builds a WolfDownloader.
package com.lijunhuayc.downloader.downloader;

import android.content.Context;

import java.io.File;

public class DownloaderConfig {
    int threadNum = 1;
    String downloadUrl;
    File saveDir;
    DownloadProgressListener downloadListener;

    /** kept, but the stand-in downloads with one stream */
    public DownloaderConfig setThreadNum(int threadNum) {
        this.threadNum = threadNum;
        return this;
    }

    public DownloaderConfig setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    /** the file is saved as saveDir/<last path segment of the url> */
    public DownloaderConfig setSaveDir(File saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    public DownloaderConfig setDownloadListener(DownloadProgressListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    public WolfDownloader buildWolf(Context context) {
        return new WolfDownloader(context, this);
    }
}
