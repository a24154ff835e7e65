// Stand-in for Glide's RequestManager (com.bumptech.glide): starts a load for one path or URL.
package com.bumptech.glide;

public class RequestManager {

    RequestManager() {
    }

    public RequestBuilder load(String path) {
        return new RequestBuilder(path);
    }
}
