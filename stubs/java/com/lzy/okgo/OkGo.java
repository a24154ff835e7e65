// Stand-in for OkGo's entry point (com.lzy.okgo): one shared OkHttpClient (timeouts, retry on
// IOException, optional java.util.logging request log), the common parameters, and delivery of
// results to the main thread through a main-looper Handler.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {
    private static OkGo instance;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final HttpParams commonParams = new HttpParams();
    private OkHttpClient client;
    private volatile int retryCount;

    private OkGo() {
        client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    // 连接失败(IOException)时按 retryCount 重试
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        IOException last;
                        int tries = 0;
                        while (true) {
                            try {
                                return chain.proceed(chain.request());
                            } catch (IOException e) {
                                last = e;
                            }
                            if (chain.call().isCanceled() || tries++ >= retryCount) {
                                throw last;
                            }
                        }
                    }
                })
                .build();
    }

    /** The application is not needed by this stand-in; init only creates the instance. */
    public static void init(Application app) {
        getInstance();
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Logs each request line and its response code (and failures when printException) to tag. */
    public OkGo debug(String tag, final Level level, final boolean printException) {
        final Logger logger = Logger.getLogger(tag);
        // Only the request line and the response code are logged in this stub, unlike OkGo, whose
        // debug logging interceptor also prints headers and bodies.
        client = client.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                logger.log(level, "--> " + request.method() + " " + request.url());
                try {
                    Response response = chain.proceed(request);
                    logger.log(level, "<-- " + response.code() + " " + request.url());
                    return response;
                } catch (IOException e) {
                    if (printException) {
                        logger.log(level, "<-- FAILED " + request.url(), e);
                    }
                    throw e;
                }
            }
        }).build();
        return this;
    }

    public OkGo setConnectTimeout(long milliseconds) {
        client = client.newBuilder().connectTimeout(milliseconds, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkGo setReadTimeOut(long milliseconds) {
        client = client.newBuilder().readTimeout(milliseconds, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkGo setWriteTimeOut(long milliseconds) {
        client = client.newBuilder().writeTimeout(milliseconds, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkGo addCommonParams(HttpParams params) {
        commonParams.put(params);
        return this;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public <T> void deliverSuccess(final AbsCallback<T> callback, final T t, final Call call, final Response response) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t, call, response);
            }
        });
    }

    public <T> void deliverError(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }
}
