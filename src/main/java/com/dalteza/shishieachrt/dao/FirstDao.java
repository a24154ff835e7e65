/*
 * Reads every row of the course table through ProvinceDataHelper and turns each into a FirstBean
 * holding id, name and image. getInstance lazily builds one shared instance with double-checked
 * locking, although the public constructor also allows separate instances. Each getCourseList call
 * opens a readable database into the db field and closes it in finally, so the database is held
 * only for the length of one query.
 */
package com.dalteza.shishieachrt.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalteza.shishieachrt.bean.FirstBean;
import com.dalteza.shishieachrt.utils.ProvinceDataHelper;

import java.util.ArrayList;
import java.util.List;

public class FirstDao {
    private static FirstDao mInstance;
    private ProvinceDataHelper helper;
    private SQLiteDatabase db = null;

    public FirstDao(Context context) {
        helper = new ProvinceDataHelper(context);
    }

    /**
     * The context is used only on the first call; later calls ignore their argument and return the
     * instance built from that first context.
     */
    public static FirstDao getInstance(Context context) {
        if (mInstance == null) {
            synchronized (FirstDao.class) {
                if (mInstance == null) {
                    mInstance = new FirstDao(context);
                }
            }
        }
        return mInstance;
    }

    public List<FirstBean> getCourseList() {
        List<FirstBean> list = new ArrayList<FirstBean>();

        try {
            // The handle goes into the field rather than a local so that the finally block can
            // close it even when the query throws.
            db = this.helper.getReadableDatabase();

            Cursor cursor = db.rawQuery("select * from course", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // If a column name is absent, getColumnIndex gives -1 and the read throws; the
                    // catch then returns only the rows already added.
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    int image = cursor.getInt(cursor.getColumnIndex("image"));

                    FirstBean firstBean = new FirstBean();
                    firstBean.setId(id);
                    firstBean.setName(name);
                    firstBean.setImage(image);
                    list.add(firstBean);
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

        // Never null: on any failure the list is empty or holds the rows read before the error.
        return list;
    }
}
