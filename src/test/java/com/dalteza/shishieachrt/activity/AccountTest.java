/*
 * Robolectric tests for the login screen, registration, password reset and the RegexUtils form
 * rules. Each test starts with StaticData cleared, so the login screen never logs in by itself
 * unless a test stores an account first. Clicks are followed by reading the latest toast, and
 * idle1500 moves the main looper's clock on so delayed results run before the asserts. Tests that
 * reach the login or send-code path start StubServer first; the form-check tests stop at local
 * checks and do not.
 */
package com.dalteza.shishieachrt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalteza.shishieachrt.MainActivity;
import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.TestSupport;
import com.dalteza.shishieachrt.base.MyApplication;
import com.dalteza.shishieachrt.bean.UserInfo;
import com.dalteza.shishieachrt.db.UserInfoDaoHelper;
import com.dalteza.shishieachrt.utils.RegexUtils;
import com.dalteza.shishieachrt.wedgit.common.BaseWebViewAcititvity;
import com.dalteza.shishieachrt.wedgit.common.StaticData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, log in, auto log-in, register, reset password; and the form rules they use. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Without this, an account stored by an earlier test would make every new login screen
        // fill itself and jump to the main screen.
        TestSupport.clearPrefs();
    }

    /**
     * setText fires the field's text watchers; changing the account this way is what clears the
     * password further down.
     */
    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the text of the latest toast since the test began, or null if none has been shown.
     * The first registration check relies on that null.
     */
    private static String click(Activity a, int id) {
        a.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void idle1500() {
        // idleFor advances the paused main looper by 1.5 s and runs every task that comes due,
        // including posts delayed within that window.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private static String nextStarted(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Null when the activity started nothing, which the refusal tests assert.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static LoginasdadActivity login(String account, String password) {
        // Because setUp cleared StaticData, building the screen does not log in by itself; the
        // fields are filled after setup, the way a user types.
        LoginasdadActivity a = Robolectric.buildActivity(LoginasdadActivity.class).setup().get();
        set(a, R.id.et_account, account);
        set(a, R.id.et_pwd, password);
        return a;
    }

    @Test
    public void startShowsLoginScreenAndRegistersUser() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // All local users are deleted first, so the lookup below passes only if starting the login
        // screen writes the seeded user back.
        UserInfoDaoHelper.getInstance().deleteAll(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity a = Robolectric.buildActivity(LoginasdadActivity.class, launch).setup().get();
        // Confirms that the manifest's launch intent names the login screen, so this start is the
        // one a user gets.
        assertEquals(LoginasdadActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(a.findViewById(R.id.btn_login).isShown());
        assertEquals("陈红", UserInfoDaoHelper.getInstance().queryForId(app, "13800000001").getName());
    }

    @Test
    public void logInOpensMainAndKeepsAccount() {
        StubServer.start();
        LoginasdadActivity a = login("13800000002", "LOGIN_PASSWORD_PLACEHOLDER");
        a.findViewById(R.id.btn_login).performClick();
        // The login result reaches the screen within the 1.5 s idle, and only then is the main
        // screen started and the login screen finished.
        idle1500();
        assertEquals(MainActivity.class.getName(), nextStarted(a));
        assertTrue(a.isFinishing());
        // A successful login stores the account, the password and the auto-login flag in
        // StaticData; these are what autoLogInFillsFormAndOpensMain seeds.
        StaticData d = StaticData.getInstance();
        assertEquals("13800000002", d.getLoginName());
        assertEquals("LOGIN_PASSWORD_PLACEHOLDER", d.getPasswd());
        assertTrue(d.getIsAutoLogin());
    }

    @Test
    public void wrongPasswordIsRefused() {
        StubServer.start();
        LoginasdadActivity a = login("13800000002", "wrong123");
        a.findViewById(R.id.btn_login).performClick();
        idle1500();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));
    }

    @Test
    public void loginFormChecksAndFieldHelpers() {
        // With both fields empty the account is checked first; filling it then exposes the
        // password check.
        LoginasdadActivity a = login("", "");
        assertEquals("请输入账号", click(a, R.id.btn_login));
        set(a, R.id.et_account, "13800000002");
        assertEquals("请输入密码", click(a, R.id.btn_login));

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reporting the active network as disconnected makes login stop at the network toast. Even
        // after the idle, nothing is started.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        set(a, R.id.et_pwd, "LOGIN_PASSWORD_PLACEHOLDER");
        assertEquals("请检测网络", click(a, R.id.btn_login));
        idle1500();
        assertNull(nextStarted(a));

        // changing the account clears the password; the clear button empties the account
        set(a, R.id.et_account, "13800000003");
        assertEquals("", text(a, R.id.et_pwd));
        a.findViewById(R.id.btn_clear_account).performClick();
        assertEquals("", text(a, R.id.et_account));
    }

    @Test
    public void autoLogInFillsFormAndOpensMain() {
        // These three values are what a successful login leaves behind. With them set, setup fills
        // the form and starts the main screen with no click.
        StaticData.getInstance().setLoginName("13800000002");
        StaticData.getInstance().setPasswd("LOGIN_PASSWORD_PLACEHOLDER");
        StaticData.getInstance().setIsAutoLogin(true);
        LoginasdadActivity a = Robolectric.buildActivity(LoginasdadActivity.class).setup().get();
        assertEquals("13800000002", text(a, R.id.et_account));
        assertEquals("LOGIN_PASSWORD_PLACEHOLDER", text(a, R.id.et_pwd));
        assertEquals(MainActivity.class.getName(), nextStarted(a));
    }

    @Test
    public void registerSendCodeStartsCountdown() throws Exception {
        StubServer.start();
        // The controller is kept so the activity can be destroyed after the check, once the
        // countdown is running.
        ActivityController<Regidfbasepp_fasterActivity> c =
                Robolectric.buildActivity(Regidfbasepp_fasterActivity.class).setup();
        Activity a = c.get();
        set(a, R.id.et_phone_number, "13912345678");
        a.findViewById(R.id.tv_send_code).performClick();
        // The send button is disabled as soon as it is tapped, before the countdown text appears.
        assertFalse(a.findViewById(R.id.tv_send_code).isEnabled());
        TestSupport.waitFor("countdown", () -> text(a, R.id.tv_send_code).endsWith("秒后重发"));
        // The first countdown text shows 59.
        assertEquals("59秒后重发", text(a, R.id.tv_send_code));
        c.destroy();
    }

    /**
     * All four fields are rewritten on each call, so a case's empty later fields make sure only
     * the first failing check shows its toast.
     */
    private static String commit(Activity a, String phone, String pwd, String sure, String name) {
        set(a, R.id.et_phone_number, phone);
        set(a, R.id.et_password, pwd);
        set(a, R.id.et_sure_password, sure);
        set(a, R.id.et_name, name);
        return click(a, R.id.tv_commit);
    }

    @Test
    public void registerCommitChecksInOrder() {
        Activity a = Robolectric.buildActivity(Regidfbasepp_fasterActivity.class).setup().get();
        // Until tv_agree is tapped, commit runs no checks and shows no toast.
        assertNull("commit does nothing before agreeing", commit(a, "", "", "", ""));
        a.findViewById(R.id.tv_agree).performClick();
        // Checks run in this order: phone empty, phone length (10 digits fails), password empty,
        // password format (5 characters fails), confirmation empty, confirmation mismatch, name
        // empty, mixed scripts, Chinese name length (1 and 6 characters fail), then English name
        // length (2 and 11 letters fail).
        Object[][] cases = {
                {"", "", "", "", R.string.enter_phone_number},
                {"1391234567", "", "", "", R.string.enter_correct_phone_number},
                {"13912345678", "", "", "", R.string.please_enter_password},
                {"13912345678", "abc12", "", "", R.string.enter_correct_format_password},
                {"13912345678", "abc123", "", "", R.string.enter_passwod_again},
                {"13912345678", "abc123", "abc124", "", R.string.two_password_differ},
                {"13912345678", "abc123", "abc123", "", R.string.enter_real_name},
                {"13912345678", "abc123", "abc123", "王a", R.string.enter_correct_real_name},
                {"13912345678", "abc123", "abc123", "王", R.string.chinese_name},
                {"13912345678", "abc123", "abc123", "王小明明明明", R.string.chinese_name},
                {"13912345678", "abc123", "abc123", "Al", R.string.english_name},
                {"13912345678", "abc123", "abc123", "Abcdefghijk", R.string.english_name},
        };
        for (Object[] k : cases) {
            assertEquals(a.getString((Integer) k[4]),
                    commit(a, (String) k[0], (String) k[1], (String) k[2], (String) k[3]));
        }
    }

    @Test
    public void registerValidFormChecksLocalUsersAndLinksAgreement() {
        StubServer.start();
        // Building the login screen writes its seeded user, so the first commit below hits the
        // local duplicate check.
        Robolectric.buildActivity(LoginasdadActivity.class).setup(); // registerUser writes 13800000001
        Activity a = Robolectric.buildActivity(Regidfbasepp_fasterActivity.class).setup().get();
        a.findViewById(R.id.tv_agree).performClick();
        commit(a, "13800000001", "abc123", "abc123", "王小明");
        idle1500();
        assertEquals("该号码已被注册过了", ShadowToast.getTextOfLatestToast());
        // A new number passes the local check and gets the other refusal, read after the idle.
        commit(a, "13912345670", "abc123", "abc123", "Tom");
        idle1500();
        assertEquals("学校平台码不正确哦", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.tv_register_agreement).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseWebViewAcititvity.class.getName(), web.getComponent().getClassName());
        // The agreement link opens BaseWebViewAcititvity on a page bundled in the app's assets.
        assertEquals("file:///android_asset/register.html", web.getStringExtra("url"));
    }

    @Test
    public void resetSendCodeOnlyForKnownAccount() throws Exception {
        Activity other = Robolectric.buildActivity(Findsadabasepp_ordActivity.class).setup().get();
        set(other, R.id.et_phone, "13912345678");
        // For an unknown number the screen toasts and leaves the button enabled, with its text
        // changed to the resend label instead of a countdown.
        assertEquals("账号不存在", click(other, R.id.tv_send_code));
        assertTrue(other.findViewById(R.id.tv_send_code).isEnabled());
        assertEquals("重新发送", text(other, R.id.tv_send_code));

        ActivityController<Findsadabasepp_ordActivity> c =
                Robolectric.buildActivity(Findsadabasepp_ordActivity.class).setup();
        Activity a = c.get();
        set(a, R.id.et_phone, "13800000000");
        a.findViewById(R.id.tv_send_code).performClick();
        // Here the countdown shows its seconds inside the label's brackets, starting at 59.
        TestSupport.waitFor("countdown", () -> text(a, R.id.tv_send_code).startsWith("验证码("));
        assertEquals("验证码(59)", text(a, R.id.tv_send_code));
        c.destroy();
    }

    private static String reset(Activity a, String phone, String pwd, String sure) {
        set(a, R.id.et_phone, phone);
        set(a, R.id.et_amend_account, pwd);
        set(a, R.id.et_sure_password, sure);
        return click(a, R.id.tv_commit);
    }

    @Test
    public void resetSavesPasswordOfKnownPhone() {
        Context app = RuntimeEnvironment.getApplication();
        // Saves a user straight into the local database, so only this number is known to the reset
        // screen.
        UserInfoDaoHelper.getInstance().saveDatabase(app, new UserInfo("13700000005", "old123", "李雷"));
        Activity a = Robolectric.buildActivity(Findsadabasepp_ordActivity.class).setup().get();
        reset(a, "13912345671", "new123", "new123");
        idle1500();
        assertEquals("该号码不存在", ShadowToast.getTextOfLatestToast());
        // For an unknown number the reset screen toasts and stays open.
        assertFalse(a.isFinishing());

        reset(a, "13700000005", "new123", "new123");
        idle1500();
        assertEquals("修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        // For a known number the new password replaces the stored one and the screen finishes.
        assertEquals("new123", UserInfoDaoHelper.getInstance().queryForId(app, "13700000005").getPassWord());
        assertTrue(a.isFinishing());
    }

    @Test
    public void resetFormChecksInOrder() {
        Activity a = Robolectric.buildActivity(Findsadabasepp_ordActivity.class).setup().get();
        // Reset checks run in this order: phone empty, phone format (a leading 2 fails), password
        // empty, password format (3 characters fails), confirmation empty, mismatch. As with
        // registration, each row fails only at its own check.
        String[][] cases = {
                {"", "", "", "请输入手机号"},
                {"23912345678", "", "", "请输入电话号码"},
                {"13912345678", "", "", "密码"},
                {"13912345678", "abc", "", "请输入正确账号"},
                {"13912345678", "abc123", "", "请再一次输入密码"},
                {"13912345678", "abc123", "abc321", "请输入密码相同"},
        };
        for (String[] k : cases) {
            assertEquals(k[3], reset(a, k[0], k[1], k[2]));
        }
    }

    @Test
    public void formRulesAtTheirBoundaries() {
        // A mobile number must be exactly 11 digits starting with 1: 13 and 19 pass, 12 fails, and
        // 10 digits, 12 digits or a letter also fail.
        assertTrue(RegexUtils.isMobileNO("13800000000"));
        assertTrue(RegexUtils.isMobileNO("19912345678"));
        assertFalse(RegexUtils.isMobileNO("12800000000"));
        assertFalse(RegexUtils.isMobileNO("1380000000"));
        assertFalse(RegexUtils.isMobileNO("138000000000"));
        assertFalse(RegexUtils.isMobileNO("1380000000a"));

        // Passwords must be 6 to 16 letters or digits; 5 and 17 characters fail, and so does an
        // underscore.
        assertTrue(RegexUtils.isCharacterNumber("abc123"));
        assertTrue(RegexUtils.isCharacterNumber("ABCDEFGH12345678"));
        assertFalse(RegexUtils.isCharacterNumber("abc12"));
        assertFalse(RegexUtils.isCharacterNumber("ABCDEFGH123456789"));
        assertFalse(RegexUtils.isCharacterNumber("abc_123"));

        // isChinese needs a non-empty, all-Chinese string. isChineseOrEnglish accepts all Chinese
        // or all letters, but not a mix of the two or a string with digits or spaces.
        assertTrue(RegexUtils.isChinese("王小明"));
        assertFalse(RegexUtils.isChinese("王a"));
        assertFalse(RegexUtils.isChinese(""));
        assertTrue(RegexUtils.isChineseOrEnglish("Tom"));
        assertTrue(RegexUtils.isChineseOrEnglish("王小明"));
        assertFalse(RegexUtils.isChineseOrEnglish("王Tom"));
        assertFalse(RegexUtils.isChineseOrEnglish("Tom 1"));
    }
}
