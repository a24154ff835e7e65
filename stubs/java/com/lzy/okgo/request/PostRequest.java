// Stand-in for OkGo's POST request (com.lzy.okgo.request): parameters go into a form body.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequest extends BaseRequest {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder generateRequest(HttpParams allParams) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : allParams.urlParamsMap.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(url).post(body.build());
    }
}
