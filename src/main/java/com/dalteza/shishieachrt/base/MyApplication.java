/*
 * Sets up process-wide state when the application starts: a static reference to itself, the
 * Global, AppUtils and Utils helpers, the OkGo HTTP client and JPush push messaging. Other code
 * reaches the application through getContext, which returns null until onCreate has run.
 */
package com.dalteza.shishieachrt.base;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.dalteza.shishieachrt.utils.Global;
import com.dalteza.shishieachrt.utils.Utils;
import com.dalteza.shishieachrt.wedgit.common.AppUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.logging.Level;

public class MyApplication extends Application {

   public static MyApplication context;


    @Override
    public void onCreate() {
        super.onCreate();
        Global.init(this);
        context = this;
        // This receives the static field, so the field must be assigned on the line above first.
        AppUtils.init(context);
        Utils.init(context);

        initOkGo();

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

    }

    public static MyApplication getContext() {
        return context;
    }

    //OkGo
    private void initOkGo() {
        HttpParams params = new HttpParams();
        //通过连贯方式直接初始化
        OkGo.init(this);
        try {
            // Timeouts are in milliseconds: 60 seconds to connect and write, 20 seconds to read.
            // Any exception here is only printed, and startup continues.
            OkGo.getInstance().debug("OkGo", Level.INFO, true)
                    .setConnectTimeout(60000)  //全局的连接超时时间
                    .setReadTimeOut(20000)     //全局的读取超时时间
                    .setWriteTimeOut(60000)     //全局的写入超时时间
                    .setRetryCount(1)       //默认重试次数
                    .addCommonParams(params);//全局公共参数
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
