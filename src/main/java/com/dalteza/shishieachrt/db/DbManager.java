/*
 * Lazily builds one DaoSession over user.db and shares it; later calls ignore their context
 * argument and return the same session.
 */
package com.dalteza.shishieachrt.db;

import android.content.Context;

import com.dalteza.shishieachrt.greendao.DaoMaster;
import com.dalteza.shishieachrt.greendao.DaoSession;

/**
 * 用户数据库（user.db）的 DaoSession，第一次用到时创建，之后一直复用
 */
public class DbManager {
    private static final String DB_NAME = "user.db";
    /**
     * volatile lets the double-checked locking hand a fully built session to other threads.
     */
    private static volatile DaoSession mDaoSession;

    public static DaoSession getDaoSession(Context context) {
        if (mDaoSession == null) {
            synchronized (DbManager.class) {
                if (mDaoSession == null) {
                    // The application context keeps the open helper from holding on to an
                    // activity.
                    MyOpenHelper helper = new MyOpenHelper(context.getApplicationContext(), DB_NAME, null);
                    mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
                }
            }
        }
        return mDaoSession;
    }
}
