// Stand-in for Glide's entry point (com.bumptech.glide): Glide.with(context).load(path).into(view)
// shows a local image file or an http(s) picture in an ImageView (the context is not needed).
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
