/*
 * Wraps UserInfoDao behind a lazily created singleton and fetches the DAO from
 * DbManager.getDaoSession(context) on every call rather than caching it. Saving inserts or
 * replaces by key, lookup matches on the Phone property, and deleteAll clears the table.
 */
package com.dalteza.shishieachrt.db;

import android.content.Context;

import com.dalteza.shishieachrt.bean.UserInfo;
import com.dalteza.shishieachrt.greendao.UserInfoDao;

public class UserInfoDaoHelper {

    private static UserInfoDaoHelper mInstance;

    private UserInfoDaoHelper() {
    }

    public static UserInfoDaoHelper getInstance() {
        if (mInstance == null) {
            synchronized (UserInfoDaoHelper.class) {
                if (mInstance == null) {
                    mInstance = new UserInfoDaoHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * insertOrReplace overwrites any existing row with the same primary key, so saving the same
     * user twice leaves one row.
     */
    public void saveDatabase(Context context, UserInfo d) {
        DbManager.getDaoSession(context).getUserInfoDao().insertOrReplace(d);
    }

    /**
     * greenDAO's update writes by primary key, so the entity must already carry its key.
     */
    public void updateData(Context context, UserInfo d) {
        DbManager.getDaoSession(context).getUserInfoDao().update(d);
    }

    // Intentionally does nothing.
    public void deleteByBTC(Context context, int first, int second, String text) {
    }

    /**
     * The apptype argument is compared with the Phone property; unique() returns null for no match
     * and throws if more than one row matches.
     */
    public UserInfo queryForId(Context context, String apptype) {
        return DbManager.getDaoSession(context).getUserInfoDao().queryBuilder()
                .where(UserInfoDao.Properties.Phone.eq(apptype))
                .build().unique();
    }

    /**
     * Removes every UserInfo row, not just one user.
     */
    public void deleteAll(Context context) {
        DbManager.getDaoSession(context).getUserInfoDao().deleteAll();
    }
}
