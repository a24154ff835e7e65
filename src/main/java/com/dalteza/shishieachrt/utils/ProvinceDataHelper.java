/*
 * Creates course.db the first time it is opened and fills it from the course.json asset. Each
 * course object becomes a course row, and each object in its lessons array becomes a lesson row
 * tagged with that course's id. The asset must be an array shaped like
 * [{"id":1,"name":"...","image":3,"lessons":[{"id":1,"name":"...","spell":"..."}]}]; a missing key
 * or an unreadable file aborts creation.
 */
package com.dalteza.shishieachrt.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 课程数据库（course.db）：建表时从 assets 的 course.json 填入
 * course(id, name, image) 和 lesson(id, name, spell, course)
 */
public class ProvinceDataHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "course.db";
    private static final int DB_VERSION = 1;
    private static final String ASSET_NAME = "course.json";

    /**
     * The application context is kept so the helper does not hold on to an activity.
     */
    private Context mContext;

    public ProvinceDataHelper(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
        mContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Neither table has a key, so duplicate ids in the asset are inserted as separate rows.
        db.execSQL("CREATE TABLE course(id INTEGER, name TEXT, image INTEGER)");
        db.execSQL("CREATE TABLE lesson(id INTEGER, name TEXT, spell TEXT, course INTEGER)");
        try {
            JSONArray courses = new JSONArray(readAsset());
            for (int i = 0; i < courses.length(); i++) {
                JSONObject course = courses.getJSONObject(i);
                int courseId = course.getInt("id");
                // Values are passed as bound arguments, so quotes in names need no escaping.
                db.execSQL("INSERT INTO course(id, name, image) VALUES(?, ?, ?)",
                        new Object[]{courseId, course.getString("name"), course.getInt("image")});
                // Lessons are nested under each course in the asset, and courseId links each
                // lesson row back to its course.
                JSONArray lessons = course.getJSONArray("lessons");
                for (int j = 0; j < lessons.length(); j++) {
                    JSONObject lesson = lessons.getJSONObject(j);
                    db.execSQL("INSERT INTO lesson(id, name, spell, course) VALUES(?, ?, ?, ?)",
                            new Object[]{lesson.getInt("id"), lesson.getString("name"),
                                    lesson.getString("spell"), courseId});
                }
            }
        } catch (IOException | JSONException e) {
            // 抛出后建表事务回滚，下次打开时重新建
            throw new RuntimeException("cannot load " + ASSET_NAME, e);
        }
    }

    /**
     * The body is empty, so raising DB_VERSION would leave the existing tables and data unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // 以 UTF-8 读出 assets 里的 course.json
    private String readAsset() throws IOException {
        try (InputStream is = mContext.getAssets().open(ASSET_NAME)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // Decoded once after all bytes are read, so multi-byte characters stay whole.
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
