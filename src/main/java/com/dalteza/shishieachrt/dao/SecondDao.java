/*
 * Reads rows of the lesson table through ProvinceDataHelper and maps each to a SecondBean with id,
 * name and spell. getSecondList keeps only lessons whose course column equals a given id, while
 * getSecondAll returns every lesson. Both methods open a readable database into the shared db
 * field and close it in finally, and print and swallow any exception, returning whatever rows were
 * collected. getInstance shares one lazily created instance, but the constructor is public.
 */
package com.dalteza.shishieachrt.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalteza.shishieachrt.bean.SecondBean;
import com.dalteza.shishieachrt.utils.ProvinceDataHelper;

import java.util.ArrayList;
import java.util.List;

public class SecondDao {

    private static SecondDao mInstance;
    private ProvinceDataHelper helper;
    private SQLiteDatabase db = null;

    public SecondDao(Context context) {
        helper = new ProvinceDataHelper(context);
    }

    /**
     * Only the context passed on the very first call is used to build the helper; later arguments
     * are ignored.
     */
    public static SecondDao getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SecondDao.class) {
                if (mInstance == null) {
                    mInstance = new SecondDao(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * The id is matched against the lesson's course column, not its own id column; for example, 3
     * returns every lesson whose course is 3.
     */
    public List<SecondBean> getSecondList(int id) {
        List<SecondBean> list = new ArrayList<SecondBean>();

        try {
            db = this.helper.getReadableDatabase();

            // rawQuery binds its arguments as strings, so the int is turned into text; 3 becomes
            // "3", and SQLite still matches it against numeric course values by type affinity.
            String[] selectionArg = {"" + id};
            Cursor cursor = db.rawQuery("select * from lesson where course=?", selectionArg);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int if_id = cursor.getInt(cursor.getColumnIndex("id"));
                    String if_name = cursor.getString(cursor.getColumnIndex("name"));
                    String if_spell = cursor.getString(cursor.getColumnIndex("spell"));

                    SecondBean listModel = new SecondBean();
                    listModel.setId(if_id);
                    listModel.setName(if_name);
                    listModel.setSpell(if_spell);
                    list.add(listModel);
                }
            }
            // A missing column makes getColumnIndex return -1 and the read throw, so the method
            // returns the beans built before that row.
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return list;
    }

    public List<SecondBean> getSecondAll() {
        List<SecondBean> list = new ArrayList<SecondBean>();
        try {
            db = this.helper.getReadableDatabase();

            // Same mapping as getSecondList but with no filter, so every lesson row of every
            // course is returned.
            Cursor cursor = db.rawQuery("select * from lesson ", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int if_id = cursor.getInt(cursor.getColumnIndex("id"));
                    String if_name = cursor.getString(cursor.getColumnIndex("name"));
                    String if_spell = cursor.getString(cursor.getColumnIndex("spell"));

                    SecondBean listModel = new SecondBean();
                    listModel.setId(if_id);
                    listModel.setName(if_name);
                    listModel.setSpell(if_spell);
                    list.add(listModel);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return list;
    }


}
