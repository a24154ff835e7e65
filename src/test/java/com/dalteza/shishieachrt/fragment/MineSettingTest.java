/*
 * Robolectric tests that drive the Mine tab of MainActivity, SettingActivity and
 * BaseWebViewAcititvity by clicking views, then check the started intents, toasts, dialogs and the
 * cache-size text. The same text comes from CleanMessageUtil, whose size rule is also tested
 * directly. The helpers fill a cache folder with zero bytes, read back the activity a click
 * started, and confirm the latest dialog. State outlives a single activity: preferences are
 * cleared before each test, and the StaticData singleton holds the sound and auto-login flags that
 * the settings test reads.
 */
package com.dalteza.shishieachrt.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalteza.shishieachrt.MainActivity;
import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.TestSupport;
import com.dalteza.shishieachrt.activity.LoginasdadActivity;
import com.dalteza.shishieachrt.activity.SettingActivity;
import com.dalteza.shishieachrt.utils.CleanMessageUtil;
import com.dalteza.shishieachrt.wedgit.common.BaseWebViewAcititvity;
import com.dalteza.shishieachrt.wedgit.common.StaticData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab, settings, web page; the cache size rule. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingTest {

    @Before
    public void setUp() {
        // Runs before each test so that values one test saves in preferences cannot change what
        // the next test sees.
        TestSupport.clearPrefs();
    }

    /**
     * Only the file length matters to the size rule, so the content is zeros; putFile(dir, 1000)
     * makes a file named f1000 of 1000 bytes, and a second call with the same size in the same
     * folder overwrites it.
     */
    private static void putFile(File dir, int bytes) throws Exception {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "f" + bytes))) {
            out.write(new byte[bytes]);
        }
    }

    private static Intent clickAndGetStarted(Activity a, int id) {
        a.findViewById(id).performClick();
        // Reading the next started intent also takes it off the queue, so each call returns the
        // intent started by this click.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void confirmLatestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted to the main thread, so the toast and the new
        // size text exist before the assertions.
        shadowOf(getMainLooper()).idle();
    }

    private static int backgroundRes(View v) {
        // Compares icons by the drawable resource the background was inflated from, since the
        // drawables themselves are new objects.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void mineTabShowsCacheOpensPagesAndClearsCache() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Empties the cache first so that only the 2048-byte file counts: 2048 / 1024 gives
        // "2.0KB".
        CleanMessageUtil.clearAllCache(app);
        putFile(app.getCacheDir(), 2048);
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.rb_mine).performClick();
        // Lets the tab switch finish on the main thread before the size view is read.
        shadowOf(getMainLooper()).idle();
        TextView size = a.findViewById(R.id.tv_size1);
        assertTrue(size.isShown());
        assertEquals("2.0KB", size.getText().toString());

        Intent web = clickAndGetStarted(a, R.id.rl_yinsi);
        assertEquals(BaseWebViewAcititvity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私协议", web.getStringExtra("name"));
        assertEquals("http://www.wulihub.com.cn/go/qD0Pjq/index.html", web.getStringExtra("url"));
        web = clickAndGetStarted(a, R.id.rl_about_us);
        assertEquals(BaseWebViewAcititvity.class.getName(), web.getComponent().getClassName());
        assertEquals("关于我们", web.getStringExtra("name"));
        assertEquals("https://www.about.example/", web.getStringExtra("url"));
        assertEquals(SettingActivity.class.getName(),
                clickAndGetStarted(a, R.id.rl_setting).getComponent().getClassName());

        // Clearing asks for confirmation first; only after the positive button does the size drop
        // to "0.0Byte" and the cache folder become empty.
        a.findViewById(R.id.rl_clear).performClick();
        confirmLatestDialog();
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0Byte", size.getText().toString());
        assertEquals(0, app.getCacheDir().list().length);
    }

    @Test
    public void settingsSoundToggleSignInAndExit() {
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View pen = a.findViewById(R.id.iv_pen);
        assertEquals(R.drawable.icon_pen, backgroundRes(pen));
        // Each click flips both the icon and StaticData's isOpen flag, so two clicks return to the
        // starting state.
        a.findViewById(R.id.rl_voice).performClick();
        assertEquals(R.drawable.icon_close, backgroundRes(pen));
        assertFalse(StaticData.getInstance().getIsOpen());
        a.findViewById(R.id.rl_voice).performClick();
        assertEquals(R.drawable.icon_pen, backgroundRes(pen));
        assertTrue(StaticData.getInstance().getIsOpen());

        // The first sign-in click succeeds and the second is refused, so this part only holds
        // after setUp has cleared the preferences.
        a.findViewById(R.id.rl_qiandao).performClick();
        assertEquals("签到成功,积分+5", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.rl_qiandao).performClick();
        assertEquals("今日已经签到过了哦", ShadowToast.getTextOfLatestToast());

        // Auto-login is set to true first, so the assertion after exit shows the confirmation
        // turned it off.
        StaticData.getInstance().setIsAutoLogin(true);
        a.findViewById(R.id.tv_go_exit).performClick();
        confirmLatestDialog();
        assertFalse(StaticData.getInstance().getIsAutoLogin());
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginasdadActivity.class.getName(), login.getComponent().getClassName());
        // Compares the whole flag set, so the login screen must start with exactly these two
        // flags, which start it in a new task with the old one cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    @Test
    public void webPageShowsNameAndLoadsUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewAcititvity.class)
                .putExtra("name", "用户协议").putExtra("url", "file:///android_asset/register.html");
        Activity a = Robolectric.buildActivity(BaseWebViewAcititvity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) a.findViewById(R.id.tvToolBarTitle)).getText().toString());
        WebView web = a.findViewById(R.id.web_view);
        // The shadow records the URL last passed to the WebView, which is the intent's url extra.
        assertEquals("file:///android_asset/register.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void cacheSizeTextAndClearing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CleanMessageUtil.clearAllCache(app);
        // Worked sizes: below 1024 bytes the text stays in bytes ("1000.0Byte"). Adding 536 bytes
        // in a subfolder gives 1536 bytes, and 1536 / 1024 = "1.5KB", so subfolders count. Adding
        // 3 MiB in the external cache gives "3.0MB", so that folder counts too.
        assertEquals("0.0Byte", CleanMessageUtil.getTotalCacheSize(app));
        putFile(app.getCacheDir(), 1000);
        assertEquals("1000.0Byte", CleanMessageUtil.getTotalCacheSize(app));
        putFile(new File(app.getCacheDir(), "sub"), 536);
        assertEquals("1.5KB", CleanMessageUtil.getTotalCacheSize(app));
        putFile(app.getExternalCacheDir(), 3 * 1024 * 1024);
        assertEquals("3.0MB", CleanMessageUtil.getTotalCacheSize(app));
        CleanMessageUtil.clearAllCache(app);
        assertEquals("0.0Byte", CleanMessageUtil.getTotalCacheSize(app));
        // Clearing empties the cache folder but keeps the folder itself.
        assertTrue(app.getCacheDir().isDirectory());
        assertEquals(0, app.getCacheDir().list().length);
    }
}
