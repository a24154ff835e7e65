// Stand-in for the Wolf downloader (com.lijunhuayc.downloader.downloader): one OkHttp stream into
// saveDir/<last path segment of the url>, progress and results posted to the main thread.
package com.lijunhuayc.downloader.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WolfDownloader {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final DownloaderConfig config;
    private final Handler handler;
    private Call call;
    private volatile boolean stopped;
    private volatile boolean finished;

    WolfDownloader(Context context, DownloaderConfig config) {
        this.config = config;
        this.handler = new Handler(context.getMainLooper());
    }

    public void startDownload() {
        final DownloadProgressListener listener = config.downloadListener;
        final HttpUrl url = HttpUrl.get(config.downloadUrl);
        List<String> segments = url.pathSegments();
        final File saveDir = config.saveDir;
        final boolean createdDir = !saveDir.exists() && saveDir.mkdirs();
        final File target = new File(saveDir, segments.get(segments.size() - 1));
        // Each start fetches the whole file with one plain request and writes the target from its
        // first byte, so a partial file from an earlier run is overwritten rather than resumed as
        // the library's ranged, multi-threaded download does.
        call = CLIENT.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail();
                        return;
                    }
                    final int total = (int) response.body().contentLength();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadTotalSize(total);
                        }
                    });
                    long start = SystemClock.elapsedRealtime();
                    int size = 0;
                    int lastPercent = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(target)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            size += n;
                            final float percent = total > 0 ? size * 100f / total : 0f;
                            // 百分比整数变化时才报一次,避免刷屏
                            if ((int) percent != lastPercent) {
                                lastPercent = (int) percent;
                                long ms = Math.max(1, SystemClock.elapsedRealtime() - start);
                                final float speed = size * 1000f / ms;
                                final int done = size;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.updateDownloadProgress(done, percent, speed);
                                    }
                                });
                            }
                        }
                    }
                    finished = true;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(config.downloadUrl);
                        }
                    });
                } catch (IOException e) {
                    fail();
                } finally {
                    response.close();
                }
            }

            // 失败或被停止:删掉不完整的文件和自己建的目录
            private void fail() {
                finished = true;
                target.delete();
                if (createdDir) {
                    saveDir.delete();
                }
                if (stopped) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadFailed();
                    }
                });
            }
        });
    }

    /** Cancels a running download; onStopDownload follows on the main thread. */
    public void stopDownload() {
        if (call == null || finished || stopped) {
            return;
        }
        stopped = true;
        call.cancel();
        handler.post(new Runnable() {
            @Override
            public void run() {
                config.downloadListener.onStopDownload();
            }
        });
    }

    /** worker-thread reports are dropped once stopped */
    private void post(Runnable r) {
        if (!stopped) {
            handler.post(r);
        }
    }
}
