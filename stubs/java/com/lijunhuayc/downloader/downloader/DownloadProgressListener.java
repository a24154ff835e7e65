// Stand-in for the Wolf downloader's progress listener (com.lijunhuayc.downloader.downloader):
// every call arrives on the main thread.
package com.lijunhuayc.downloader.downloader;

public interface DownloadProgressListener {
    /** total size in bytes (-1 when the server does not say) */
    void onDownloadTotalSize(int totalSize);

    /** size: bytes written so far; percent: 0-100; speed: bytes per second */
    void updateDownloadProgress(int size, float percent, float speed);

    void onDownloadSuccess(String downloadUrl);

    void onPauseDownload();

    void onStopDownload();

    void onDownloadFailed();
}
