// Stand-in for OkGo's callback base (com.lzy.okgo.callback): convertSuccess runs on OkHttp's worker
// thread, onSuccess / onError are delivered on the main thread.
package com.lzy.okgo.callback;

public abstract class AbsCallback<T> {
    /** runs on the worker thread: turn the (successful, 2xx) OkHttp response into T */
    public abstract T convertSuccess(okhttp3.Response response) throws Exception;

    /** main thread */
    public abstract void onSuccess(T t, okhttp3.Call call, okhttp3.Response response);

    /** main thread; non-2xx response, network error, or convertSuccess threw */
    public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {}
}
