/*
 * Implements a registration form with a verification-code countdown and local duplicate-number
 * check. "Send code" validates the phone, disables itself and posts a code request; only a
 * successful reply starts a one-second Timer whose ticks reach handleMessage as message 3 and
 * count down from 60. "Commit" works only after the agreement toggle is on; checkInfo validates
 * each field in order, sends a request, and 1.5 seconds later message 4 runs checkPhone.
 * checkPhone looks the number up in the same local store that the login screen seeds. The timer
 * and count are shared by startTimer, handleMessage and clear, and onDestroy cancels the timer.
 */
package com.dalteza.shishieachrt.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.bean.UserInfo;
import com.dalteza.shishieachrt.db.UserInfoDaoHelper;
import com.dalteza.shishieachrt.fragment.SafeHandler;
import com.dalteza.shishieachrt.utils.BarUtils;
import com.dalteza.shishieachrt.utils.DialogCallback;
import com.dalteza.shishieachrt.utils.KeyboardUtils;
import com.dalteza.shishieachrt.utils.NetworkUtils;
import com.dalteza.shishieachrt.utils.RegexUtils;
import com.dalteza.shishieachrt.utils.ResourceUtils;
import com.dalteza.shishieachrt.utils.ToastUtils;
import com.dalteza.shishieachrt.wedgit.common.BaseWebViewAcititvity;
import com.dalteza.shishieachrt.wedgit.common.LzyResponse;
import com.dalteza.shishieachrt.wedgit.common.StringUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class Regidfbasepp_fasterActivity extends AppCompatActivity implements Handler.Callback, View.OnClickListener {
    public LoadingDialog loadingDialog;
    TextView mEtIdentity;
    EditText mEtPhoneNumber;
    EditText mEtIdentityCode;
    EditText mEtPassword;
    EditText mEtSurePassword;
    EditText mEtName;
    TextView mTvCommit;
    TextView tvSendCode;
    View mLinePhone;
    View mLineSendCode;
    View mLinePassword;
    View mLineSurePassword;
    View mLineName;
    private ImageView tvToolBarLeft;
    /**
     * Created anew by each startTimer call and cancelled by clear or onDestroy; the reference is
     * never reset to null.
     */
    private Timer timer;
    /**
     * Seconds elapsed in the current countdown. It is incremented on the Timer thread and read in
     * handleMessage; clear resets it to 0.
     */
    private int count = 0;
    private List<String> sexs;
    /**
     * Sent as the roleId parameter of the code request in getCode.
     */
    private int roleId = 4;
    TextView tv_register_agreement;
    TextView tv_agree;
    /**
     * Toggled by tv_agree. While false, tapping commit does nothing at all, with no toast.
     */
    private boolean isAgree = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, ResourceUtils.getColor(R.color.common_main));
        setContentView(R.layout.activity_regbasepp_ister);
        initUI();
        initData(savedInstanceState);
    }

    protected void initUI() {
        mLinePhone = findViewById(R.id.line_phone);
        mLineSendCode = findViewById(R.id.line_send_code);
        mLinePassword = findViewById(R.id.line_password);
        mLineSurePassword = findViewById(R.id.line_sure_password);
        mLineName = findViewById(R.id.line_name);

        tvToolBarLeft = findViewById(R.id.tvToolBarLeft);
        mEtIdentity = findViewById(R.id.et_identity);
        mEtPhoneNumber = findViewById(R.id.et_phone_number);
        mEtIdentityCode = findViewById(R.id.et_identity_code);
        mEtPassword = findViewById(R.id.et_password);
        mEtSurePassword = findViewById(R.id.et_sure_password);
        mEtName = findViewById(R.id.et_name);
        mTvCommit = findViewById(R.id.tv_commit);
        tvSendCode = findViewById(R.id.tv_send_code);
        tv_register_agreement = findViewById(R.id.tv_register_agreement);
        tv_agree = findViewById(R.id.tv_agree);
        mEtIdentity.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        tv_register_agreement.setOnClickListener(this);
        tvToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_register_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The identity field is fixed to this text and only hides the keyboard when tapped.
        mEtIdentity.setText("老师");

        // Each input highlights its underline view in the main colour while focused and resets it
        // to the background colour on blur. The next four listeners follow the same pattern for
        // their own line views.
        mEtIdentityCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLineSendCode.setBackgroundColor(getResources().getColor(R.color.common_main));
                } else {
                    mLineSendCode.setBackgroundColor(getResources().getColor(R.color.common_bg));
                }
            }
        });

        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLineName.setBackgroundColor(getResources().getColor(R.color.common_main));
                } else {
                    mLineName.setBackgroundColor(getResources().getColor(R.color.common_bg));
                }
            }
        });
        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLinePassword.setBackgroundColor(getResources().getColor(R.color.common_main));
                } else {
                    mLinePassword.setBackgroundColor(getResources().getColor(R.color.common_bg));
                }
            }
        });
        mEtPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLinePhone.setBackgroundColor(getResources().getColor(R.color.common_main));
                } else {
                    mLinePhone.setBackgroundColor(getResources().getColor(R.color.common_bg));

                }
            }
        });
        mEtSurePassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLineSurePassword.setBackgroundColor(getResources().getColor(R.color.common_main));
                } else {
                    mLineSurePassword.setBackgroundColor(getResources().getColor(R.color.common_bg));
                }
            }
        });
    }

    protected void initData(@Nullable Bundle savedInstanceState) {

        // Both entries are the same text as the fixed identity label set in initUI.
        sexs = new ArrayList<>();
        sexs.add("老师");
        sexs.add("老师");

    }


    @Override
    public void onClick(View v) {

        Drawable drawable = null;
        switch (v.getId()) {
            case R.id.et_identity:
                KeyboardUtils.hideSoftInput(v);
                break;
            case R.id.tv_agree:
                // The commit button's background and the checkbox icon both follow isAgree, so the
                // enabled look and the actual gate in the tv_commit case stay in step.
                isAgree = !isAgree;
                if (isAgree) {
                    mTvCommit.setBackgroundResource(R.drawable.bg_common_main_corner_selector);
                    drawable = getResources().getDrawable(R.drawable.cb_press);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_agree.setCompoundDrawables(drawable, null, null, null);
                } else {
                    mTvCommit.setBackgroundResource(R.drawable.shape_enadble_false);
                    drawable = getResources().getDrawable(R.drawable.cb_normal);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_agree.setCompoundDrawables(drawable, null, null, null);
                }
                break;
            case R.id.tv_commit:
                if (isAgree) {
                    checkInfo();
                }
                break;
            case R.id.tv_register_agreement:
                // Opens the bundled agreement page from the app's assets in the shared web-view
                // activity, passing the page title and a flag under the key "sd".
                Intent intent = new Intent(this, BaseWebViewAcititvity.class);
                intent.putExtra("url", "file:///android_asset/register.html");
                intent.putExtra("name", "用户协议");
                intent.putExtra("sd", true);
                startActivity(intent);
                break;
            case R.id.tv_send_code:
                // Phone checks come before the button is disabled. An invalid number therefore
                // leaves the button usable, while a valid one locks it until getCode's callback
                // either starts the timer or calls clear.
                if (StringUtils.isEmpty(mEtPhoneNumber.getText().toString())) {
                    ToastUtils.showLong("请输入手机号码");
                    return;
                }
                if (!RegexUtils.isMobileNO(mEtPhoneNumber.getText().toString())) {
                    ToastUtils.showLong("请输入正确的电话号码");
                    return;
                }
                tvSendCode.setTextColor(getResources().getColor(R.color.txt_title_2));
                tvSendCode.setEnabled(false);
                tvSendCode.setText("发送中..");
                getCode();
                break;
            default:
                break;
        }
    }

    /**
     * Messages posted here are the ones handleMessage switches on: 3 from the timer tick and 4
     * from sendUserInfo.
     */
    private SafeHandler mSafeHandler = new SafeHandler(this);

    private void sendUserInfo() {
        // The 1.5 second delay lets selectUserInfo's request go out before checkPhone runs;
        // checkPhone does not use that request's result.
        mSafeHandler.sendEmptyMessageDelayed(4, 1500);
    }

    private void startTimer() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                count++;
                mSafeHandler.sendEmptyMessage(3);
            }
        };
        // The first tick comes after one second and then every second after that. The task runs
        // off the UI thread, so it only bumps count and posts message 3, leaving view updates to
        // handleMessage.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Checks stop at the first failure, in this order: phone present and valid, password present
     * and in the allowed format, confirmation present and equal, then name present and Chinese or
     * English.
     */
    private void checkInfo() {
        if (StringUtils.isEmpty(mEtPhoneNumber.getText().toString())) {
            ToastUtils.showLong(R.string.enter_phone_number);
            return;
        }
        if (!RegexUtils.isMobileNO(mEtPhoneNumber.getText().toString())) {
            ToastUtils.showLong(R.string.enter_correct_phone_number);
            return;
        }

        if (StringUtils.isEmpty(mEtPassword.getText().toString())) {
            ToastUtils.showLong(R.string.please_enter_password);
            return;
        }
        if (!RegexUtils.isCharacterNumber(mEtPassword.getText().toString())) {
            ToastUtils.showLong(R.string.enter_correct_format_password);
            return;
        }
        if (StringUtils.isEmpty(mEtSurePassword.getText().toString())) {
            ToastUtils.showLong(R.string.enter_passwod_again);
            return;
        }
        if (!mEtPassword.getText().toString().equals(mEtSurePassword.getText().toString())) {
            ToastUtils.showLong(R.string.two_password_differ);
            return;
        }

        if (StringUtils.isEmpty(mEtName.getText().toString())) {
            ToastUtils.showLong(R.string.enter_real_name);
            return;
        }
        if (!RegexUtils.isChineseOrEnglish(mEtName.getText().toString())) {
            ToastUtils.showLong(R.string.enter_correct_real_name);
            return;
        }
        // A Chinese name must be 2 to 5 characters long, and any other name 3 to 10. For example,
        // a 2-letter English name fails the second range and shows the English-name message.
        if (RegexUtils.isChinese(mEtName.getText().toString())) {
            if (mEtName.getText().toString().length() > 5 || mEtName.getText().toString().length() < 2) {
                ToastUtils.showLong(R.string.chinese_name);
                return;
            }
        } else {
            if (mEtName.getText().toString().length() > 10 || mEtName.getText().toString().length() < 3) {
                ToastUtils.showLong(R.string.english_name);
                return;
            }
        }
        // The dialog stays up until checkPhone dismisses it 1.5 seconds later; without a network
        // it is dismissed at once.
        showLoadingDialog("请稍等...");
        if (NetworkUtils.isNetworkConnected()) {
            selectUserInfo();
            sendUserInfo();
        } else {
            ToastUtils.showLong("请检测网络");
            stopLoading();
        }
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog(String tip) {
        // Shown once and reused; a repeat call only changes the title.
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
        // Drops the reference after a dismiss so the next call to showLoadingDialog creates a new
        // dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // Shows the remaining seconds as 60 minus count: after the first tick count is 1
                // and the label reads 59. When count reaches 60 the label briefly reads 0 before
                // clear replaces it with the resend text and re-enables the button.
                tvSendCode.setText(String.valueOf(60 - count) + "秒后重发");
                if (count >= 60) {
                    clear();
                }
                break;
            case 4:
                checkPhone();
                break;
        }
        // Always returns true, so every message is treated as handled here, including unknown
        // codes.
        return true;
    }

    private void selectUserInfo() {
        // Posts fixed parameters, and both callbacks are empty, so the registration outcome
        // depends only on checkPhone.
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

    /**
     * 查询本地是否已存该号码的用户信息
     */
    private void checkPhone() {
        stopLoading();
        // The key is the raw phone text, which is the form checkInfo has already validated.
        UserInfo userInfo = UserInfoDaoHelper.getInstance().queryForId(this, mEtPhoneNumber.getText().toString());
        if (userInfo != null) {  //如果sql中存了，那答应已经被注册"该号码已被注册过了"
            ToastUtils.showLong("该号码已被注册过了");
        } else {
            ToastUtils.showLong("学校平台码不正确哦");
        }

    }

    private void getCode() {
        // validateType and roleId are sent with the entered phone. The countdown starts only in
        // onSuccess, and onError restores the button through clear.
        OkGo.post("http://api.example:7777/common/system_code/insert")
                .tag(this)//
                .params("phone", mEtPhoneNumber.getText().toString())
                .params("validateType", 1)
                .params("roleId", roleId)
                .execute(new DialogCallback<LzyResponse<Status>>(this,false) {
                    @Override
                    public void onSuccess(LzyResponse<Status> lzyResponse, Call call, Response response) {
                        startTimer();//只有验证码发送后才会定时，否则clear
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        clear();
                    }
                });
    }

    private void clear() {
        // Resetting count to 0 lets a later startTimer count down from 60 again. Cancelling stops
        // further message-3 posts from the old timer.
        count = 0;

        if (timer != null)
            timer.cancel();
        tvSendCode.setTextColor(getResources().getColor(R.color.common_main));
        tvSendCode.setEnabled(true);
        tvSendCode.setText("重新发送");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its task no longer posts messages once the activity is gone; this
        // also runs when clear has already cancelled it.
        if (timer != null)
            timer.cancel();
    }


}
