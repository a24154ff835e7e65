/*
 * Robolectric tests for the shared helpers, one rule per test. They cover the JSON strategy's
 * validity check and round trips, StringMatchUtils' formatting and rounding, and StaticData's
 * preferences. They also cover the user table through UserInfoDaoHelper and raw SQL, the
 * asset-backed course DAOs, LRC parsing order, AngleEvaluator's interpolation and SafeHandler
 * delivery. The preference and user-table tests clear their own data so that earlier runs do not
 * affect them.
 */
package com.dalteza.shishieachrt;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalteza.shishieachrt.bean.FirstBean;
import com.dalteza.shishieachrt.bean.SecondBean;
import com.dalteza.shishieachrt.bean.UserInfo;
import com.dalteza.shishieachrt.bean.view.impl.DefaultLrcBuilder;
import com.dalteza.shishieachrt.bean.view.impl.LrcRow;
import com.dalteza.shishieachrt.dao.FirstDao;
import com.dalteza.shishieachrt.dao.SecondDao;
import com.dalteza.shishieachrt.db.DbManager;
import com.dalteza.shishieachrt.db.UserInfoDaoHelper;
import com.dalteza.shishieachrt.fragment.SafeHandler;
import com.dalteza.shishieachrt.utils.StringMatchUtils;
import com.dalteza.shishieachrt.wedgit.AngleEvaluator;
import com.dalteza.shishieachrt.wedgit.common.StaticData;
import com.dalteza.shishieachrt.wedgit.common.json.IJsonStrategy;
import com.dalteza.shishieachrt.wedgit.common.json.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The public helpers, one test per rule. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * The Robolectric application, used wherever a Context is needed.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void jsonRoundTrips() {
        IJsonStrategy json = JsonUtils.get();
        assertTrue(json.isJsonData("{\"id\":1}"));
        // A truncated object is rejected rather than partly parsed.
        assertFalse(json.isJsonData("{\"id\":"));
        FirstBean a = new FirstBean();
        a.setId(2);
        a.setName("水果篇");
        a.setImage(4);
        FirstBean back = json.parseJsonObject(json.toJson(a), FirstBean.class);
        assertEquals("水果篇", back.getName());
        assertEquals(4, back.getImage());
        // The second element is a default FirstBean, and its null name comes back as null after
        // the round trip.
        List<FirstBean> list = json.parseJsonArray(json.toJson(Arrays.asList(a, new FirstBean())), FirstBean.class);
        assertEquals(2, list.size());
        assertEquals(2, list.get(0).getId());
        assertNull(list.get(1).getName());
    }

    @Test
    public void stringMatchRules() {
        assertEquals("a,b,c", StringMatchUtils.converToString(new String[]{"a", "b", "c"}));
        assertEquals("", StringMatchUtils.converToString(null));
        // The separator is " ," (space before the comma), and an empty list gives "".
        assertEquals("1 ,2 ,3", StringMatchUtils.listToString(Arrays.asList(1, 2, 3)));
        assertEquals("", StringMatchUtils.listToString(Collections.emptyList()));
        // Each value is taken after a colon up to the next underscore; "c:" has no value and adds
        // nothing.
        assertEquals(Arrays.asList("12", "x"), StringMatchUtils.match("a:12_b:x_c:"));
        // Only the first occurrence of each value is kept, in its original order.
        assertEquals(Arrays.asList(3, 1, 2), StringMatchUtils.removeDuplicateWithOrder(Arrays.asList(3, 1, 3, 2, 1)));
        // The tie at 2.345 goes up to 2.35, and 6.6666 at one place gives 6.7.
        assertEquals("2.35", StringMatchUtils.round("2.345", 2));
        assertEquals("6.7", StringMatchUtils.round("6.6666", 1));
        // A result that rounds to zero is "0", not "0.0", and unparsable text also gives "0".
        assertEquals("0", StringMatchUtils.round("0.04", 1));
        assertEquals("0", StringMatchUtils.round("0.0004", 3));
        assertEquals("0", StringMatchUtils.round("abc", 1));
    }

    @Test
    public void staticDataKeepsValuesInPreferences() {
        // Clearing first makes the defaults visible: isOpen is true and an unknown book's page is
        // 0.
        TestSupport.clearPrefs();
        StaticData data = StaticData.getInstance();
        assertTrue(data.getIsOpen());
        assertEquals(0, data.getBookPageOn("book1"));
        data.setIsOpen(false);
        data.setBookPageOn("book1", 5);
        assertFalse(data.getIsOpen());
        assertEquals(5, data.getBookPageOn("book1"));
        // Reads the same file directly, proving the page was written to preferences under the key
        // "book1".
        assertEquals(5, app().getSharedPreferences(StaticData.DataFileName, Context.MODE_PRIVATE).getInt("book1", 0));
    }

    /** passwords stored for a phone, one per row */
    private static String stored(String phone) {
        // Each row appends its password and ";", so "" means no rows and "a;b;" means two rows.
        Cursor c = DbManager.getDaoSession(app()).getDatabase()
                .rawQuery("SELECT PASS_WORD FROM USER_INFO WHERE PHONE=?", new String[]{phone});
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) {
            s.append(c.getString(0)).append(';');
        }
        c.close();
        return s.toString();
    }

    @Test
    public void userTableSaveUpdateQueryDelete() {
        UserInfoDaoHelper users = UserInfoDaoHelper.getInstance();
        String phone = "13900000901";
        users.saveDatabase(app(), new UserInfo(phone, "old123", "张三"));
        // Saving the same phone twice leaves one row holding the newer password.
        users.saveDatabase(app(), new UserInfo(phone, "new123", "张三"));
        assertEquals("new123;", stored(phone));
        UserInfo saved = users.queryForId(app(), phone);
        // Updating with the saved row's id rewrites that row's password and name.
        users.updateData(app(), new UserInfo(saved.getId(), phone, "upd123", "李四"));
        assertEquals("upd123;", stored(phone));
        // An unknown phone gives null, not an exception.
        assertNull(users.queryForId(app(), "13900000999"));
        users.deleteAll(app());
        assertNull(users.queryForId(app(), phone));
        // After deleteAll the raw query finds no rows for the phone.
        assertEquals("", stored(phone));
    }

    @Test
    public void courseDataFromAssets() {
        // Read from the bundled assets: 3 courses, the first named 动物篇.
        List<FirstBean> courses = FirstDao.getInstance(app()).getCourseList();
        assertEquals(3, courses.size());
        assertEquals("动物篇", courses.get(0).getName());
        assertEquals(7, courses.get(2).getImage());
        // Only words of course 2 are returned; an unknown course id gives an empty list, not null.
        List<SecondBean> fruit = SecondDao.getInstance(app()).getSecondList(2);
        assertEquals(3, fruit.size());
        assertEquals("苹果", fruit.get(0).getName());
        assertEquals("píng guǒ", fruit.get(0).getSpell());
        assertEquals(6, fruit.get(2).getId());
        assertTrue(SecondDao.getInstance(app()).getSecondList(99).isEmpty());
        List<SecondBean> all = SecondDao.getInstance(app()).getSecondAll();
        assertEquals(9, all.size());
        assertEquals("山", all.get(8).getName());
    }

    @Test
    public void lrcRowsInTimeOrder() {
        // Trace: [ti:] is a tag without a time and adds no row; "\r\n" endings are accepted; the
        // two time tags give "a" at 1.5 s and 10 s, trimmed; "no tag" is dropped; [01:00] without
        // hundredths is 60 s. Sorted by time this gives a, b, a, c.
        String lrc = "[ti:标题]\n[00:05.00]b\r\n[00:01.50][00:10.00] a \nno tag\n[01:00]c";
        List<String> texts = new ArrayList<>();
        for (LrcRow row : new DefaultLrcBuilder().getLrcRows(lrc)) {
            texts.add(row.getContent());
        }
        assertEquals(Arrays.asList("a", "b", "a", "c"), texts);
        assertTrue(new DefaultLrcBuilder().getLrcRows("").isEmpty());
    }

    @Test
    public void angleEvaluatorInterpolates() {
        AngleEvaluator e = new AngleEvaluator();
        // Linear: 0 + 0.25 * (100 - 0) = 25, and 90 + 0.5 * (-90 - 90) = 0.
        assertEquals(25f, (Float) e.evaluate(0.25f, 0f, 100f), 0.001f);
        assertEquals(0f, (Float) e.evaluate(0.5f, 90f, -90f), 0.001f);
    }

    @Test
    public void safeHandlerDelivers() {
        final List<Integer> got = new ArrayList<>();
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                got.add(msg.what);
                return true;
            }
        };
        // The message is only queued here; it reaches the callback once the main looper idles.
        new SafeHandler(callback).sendEmptyMessage(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(7), got);
    }
}
