/*
 * Extends the greenDAO generated OpenHelper, passing the database name and cursor factory straight
 * through and overriding onUpgrade with an empty body, so a schema version change leaves existing
 * tables and rows untouched.
 */
package com.dalteza.shishieachrt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalteza.shishieachrt.greendao.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class MyOpenHelper extends DaoMaster.OpenHelper {
    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
    // No schema migration is performed on upgrade.
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }
}
