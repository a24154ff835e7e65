/*
 * Handles the login screen: it seeds a local user record, restores a saved account and, when
 * auto-login is on, a saved password, and validates manual login input. On the login button it
 * fires a network request and then, 1.5 seconds later through mHandler, runs goLogin against fixed
 * credentials. Auto-login calls goLogin directly instead. A successful login saves the account to
 * StaticData, turns auto-login on and replaces this screen with MainActivity. A single loading
 * dialog is shown while a login is pending and dismissed at the start of goLogin.
 */
package com.dalteza.shishieachrt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalteza.shishieachrt.MainActivity;
import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.bean.UserInfo;
import com.dalteza.shishieachrt.db.UserInfoDaoHelper;
import com.dalteza.shishieachrt.utils.DialogCallback;
import com.dalteza.shishieachrt.utils.NetworkUtils;
import com.dalteza.shishieachrt.utils.ToastUtils;
import com.dalteza.shishieachrt.wedgit.common.LzyResponse;
import com.dalteza.shishieachrt.wedgit.common.StaticData;
import com.dalteza.shishieachrt.wedgit.common.StringUtils;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LoginasdadActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created lazily by showLoadingDialog and set back to null by stopLoading, so each pending
     * login after a dismiss gets a fresh dialog instance.
     */
    public LoadingDialog loadingDialog;
    EditText et_account;
    Button btn_login;
    EditText et_pwd;
    Button btn_clear_account;
    private TextView tv_forget_pwd;
    private TextView tv_register;
    /**
     * Ignores msg.what, so any message posted here starts a login with the fields' current text.
     * It runs only if the network is still connected when the delay ends; otherwise the loading
     * dialog stays up.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (NetworkUtils.isNetworkConnected()) {
                goLogin(et_pwd.getText().toString(), et_account.getText().toString());
            }
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basepp_login);
        // Runs before initUI, so the local record exists before any view or auto-login code runs.
        // It is saved again on every creation of this activity.
        registerUser();
        initUI();
        initData(savedInstanceState);
    }
    protected void initUI() {
        et_account = findViewById(R.id.et_account);
        btn_login = findViewById(R.id.btn_login);
        et_pwd = findViewById(R.id.et_pwd);
        btn_clear_account = findViewById(R.id.btn_clear_account);
        tv_forget_pwd = findViewById(R.id.tv_forget_pwd);
        tv_register = findViewById(R.id.tv_register);
        btn_clear_account.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        // Any edit to the account empties the password field, so a password never stays paired
        // with a different account. The clear button is visible only while the account text is
        // non-empty.
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(et_pwd.getText().toString())) {
                    et_pwd.setText("");
                }
                if (!TextUtils.isEmpty(et_account.getText().toString())) {
                    btn_clear_account.setVisibility(View.VISIBLE);
                } else {
                    btn_clear_account.setVisibility(View.GONE);
                }
            }
        });
        // The clear button shows only while the account field has focus and holds text; losing
        // focus always hides it.
        et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(et_account.getText().toString())) {
                        btn_clear_account.setVisibility(View.VISIBLE);
                    } else {
                        btn_clear_account.setVisibility(View.GONE);
                    }
                } else {
                    btn_clear_account.setVisibility(View.GONE);
                }
            }
        });
    }
    protected void initData(@Nullable Bundle savedInstanceState) {
        /**
         * 自动登录
         */
        {
            // The account must be filled before the password: setText fires the text watcher
            // above, which would wipe a password that had already been restored.
            String account = StaticData.getInstance().getLoginName();
            if (!StringUtils.isEmpty(account)) {
                try {
                    et_account.setText(account);
                    et_account.setSelection(et_account.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // With auto-login on, the dialog appears at once. A stored password triggers goLogin
        // immediately, skipping the 1.5 second delay and the network check used by the login
        // button.
        if (StaticData.getInstance().getIsAutoLogin()) {
            showLoadingDialog("");
            String password = StaticData.getInstance().getPasswd();
            if (!StringUtils.isEmpty(password)) {
                try {
                    et_pwd.setText(password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                goLogin(et_pwd.getText().toString(), et_account.getText().toString());

            } else {
                showLoadingDialog("");
            }
        }

    }

    private void registerUser() {
        // Stores a fixed record through UserInfoDaoHelper; the registration screen's checkPhone
        // looks numbers up in this same store with queryForId.
        UserInfo userInfo = new UserInfo("13800000001", "USER_PASSWORD_PLACEHOLDER", "陈红");
        UserInfoDaoHelper.getInstance().saveDatabase(this, userInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                startActivity(new Intent(this, Regidfbasepp_fasterActivity.class));
                break;
            case R.id.btn_clear_account:
                et_account.setText("");
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, Findsadabasepp_ordActivity.class));
                break;
            // Checks run in order, account first and then password. The first empty field shows
            // its toast and stops before any dialog or request.
            case R.id.btn_login:
                if (StringUtils.isEmpty(et_account.getText().toString())) {
                    ToastUtils.showLong("请输入账号");
                    return;
                }
                if (StringUtils.isEmpty(et_pwd.getText().toString())) {
                    ToastUtils.showLong("请输入密码");
                    return;
                }
                showLoadingDialog("");
                // 网络正常时开始登录
                if (NetworkUtils.isNetworkConnected()) {
                    // The request result is not read; the decision comes from goLogin when
                    // mHandler receives this message 1.5 seconds later.
                    selectUserInfo();
                    mHandler.sendEmptyMessageDelayed(4, 1500);
                } else {
                    ToastUtils.showLong("请检测网络");
                    stopLoading();
                }
                break;
        }
    }

    /**
     * Takes the password first and the account second, matching both call sites. It dismisses the
     * dialog before comparing, so the dialog closes on both success and failure.
     */
    private void goLogin(String password, String account) {
        stopLoading();
        if(password.equals("LOGIN_PASSWORD_PLACEHOLDER")&&account.equals("13800000002")) {
            StaticData.getInstance().setLoginName(account);
            StaticData.getInstance().setPasswd(password);
            StaticData.getInstance().setRealName("王明");
            goMain();
        }else {
            ToastUtils.showLong("账号或密码错误");
        }
    }
    /**
     * Posts fixed parameters rather than the entered fields, and both callbacks are empty, so
     * nothing this request returns affects the login outcome.
     */
    private void selectUserInfo(){
        OkGo.post("http://api.example:7777/auth/login/select/user/info")
                .tag(this)//
                .params("phone", "123")
                .params("password", "12345")
                .execute(new DialogCallback<LzyResponse<List<UserInfo>>>(this,false) {
                    @Override
                    public void onSuccess(LzyResponse<List<UserInfo>> lzyResponse, Call call, Response response) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }

                });
    }

    private void sendAuth() {

    }

    public void goMain() {
        // Turning auto-login on makes initData log in by itself on the next launch. finish()
        // removes the login screen, so Back from MainActivity does not return here.
        StaticData.getInstance().setIsFirst(false);
        StaticData.getInstance().setIsAutoLogin(true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    /**
     * 显示加载框
     */
    public void showLoadingDialog(String tip) {
        // Reuses an existing dialog and only calls show() when it is not already visible. Repeated
        // calls just update the title.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle(tip);
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * 隐藏加载框
     */
    public void stopLoading() {
        // Does nothing when no dialog exists or it is hidden. After a dismiss the reference is
        // dropped so the next show builds a new dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
