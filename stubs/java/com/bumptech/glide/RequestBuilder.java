// Stand-in for Glide's RequestBuilder (com.bumptech.glide): into(view) decodes a local file at once,
// or fetches an http(s) URL with OkHttp on a background thread, decodes it with BitmapFactory and
// sets the bitmap on the main thread. A later into() on the same view replaces the earlier request;
// a failed load leaves the view as it is.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // latest request per view (main thread only)
    private static final Map<ImageView, Object> LATEST = new WeakHashMap<>();

    private final String mPath;

    RequestBuilder(String path) {
        mPath = path;
    }

    public void into(final ImageView view) {
        final Object token = new Object();
        LATEST.put(view, token);
        if (mPath == null || mPath.isEmpty()) {
            return;
        }
        if (!mPath.startsWith("http://") && !mPath.startsWith("https://")) {
            // the file's own stream: BitmapFactory.decodeFile's close needs java.io opened on a desktop JVM
            Bitmap bitmap = null;
            try (InputStream in = new FileInputStream(mPath)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // no such file: leave the view as it is
            }
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(mPath).build();
        } catch (IllegalArgumentException e) {
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Bitmap bitmap;
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                } finally {
                    response.close();
                }
                if (bitmap == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (LATEST.get(view) == token) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
