// Stand-in for OkGo's request builder (com.lzy.okgo.request): collects tag and parameters, adds the
// common parameters and runs the call through OkGo's OkHttpClient (enqueue, off the main thread).
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {
    protected final String url;
    private Object tag;
    private final HttpParams params = new HttpParams();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public BaseRequest params(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    /** 由子类决定参数放在 url 还是请求体里 */
    protected abstract Request.Builder generateRequest(HttpParams allParams);

    public <T> void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        // 公共参数在前,本次请求的同名参数覆盖它
        HttpParams all = new HttpParams();
        all.put(okGo.getCommonParams());
        all.put(params);
        // The tag only goes onto the OkHttp request here; OkGo itself can cancel pending calls by
        // tag through cancelTag, which this OkGo lacks.
        Request request = generateRequest(all).tag(tag).build();
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                okGo.deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    okGo.deliverError(callback, call, response,
                            new IOException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                try {
                    T t = callback.convertSuccess(response);
                    okGo.deliverSuccess(callback, t, call, response);
                } catch (Exception e) {
                    okGo.deliverError(callback, call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
