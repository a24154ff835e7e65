/*
 * Runs a password-reset screen where the user enters a phone number, requests a code, and types a
 * new password twice. The send-code button validates the phone, and getCode either starts a
 * one-second Timer countdown or restores the button. Each timer run increments count on the
 * Timer's own thread and posts what 3 through mSafeHandler; handleMessage updates the label and
 * calls clear at 60. The commit button validates the fields, shows the loading dialog and posts
 * what 4 with a 1.5 s delay. handleMessage then calls amendPassword, which writes the new password
 * into the stored UserInfo.
 */
package com.dalteza.shishieachrt.activity;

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
import com.dalteza.shishieachrt.utils.RegexUtils;
import com.dalteza.shishieachrt.utils.ResourceUtils;
import com.dalteza.shishieachrt.utils.ToastUtils;
import com.dalteza.shishieachrt.wedgit.common.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class Findsadabasepp_ordActivity extends AppCompatActivity implements Handler.Callback,View.OnClickListener{
    EditText mEtPhone;
    EditText mEtIvIdentifyCode;
    EditText mEtAmendAccount;
    EditText mEtSurePassword;
    TextView tv_commit;
    /**
     * Underlines below the four inputs; the focus listeners in initUI switch each one between
     * common_main and common_bg.
     */
    View mLinePhone;
    View mLineIdentityCode;
    View mLineAmendPassword;
    View mLineSurePassword;
    TextView tvSendCode;
    /**
     * Created lazily by showLoadingDialog and set back to null by stopLoading, so each dismissal
     * is followed by a fresh dialog on the next show.
     */
    public LoadingDialog loadingDialog;
    private ImageView tvToolBarLeft;
    /**
     * A new Timer is made per startTimer call; clear and onDestroy cancel it, and it stays null
     * until the first countdown starts.
     */
    private Timer timer;

    /**
     * Seconds elapsed in the countdown: written by the timer thread, read by handleMessage, and
     * reset to 0 by clear.
     */
    private int count = 0;

    private SafeHandler mSafeHandler=new SafeHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgebasepp_t_password);
        initUI();
    }

    protected void initData(@Nullable Bundle savedInstanceState) {



    }

    protected void initUI() {

        BarUtils.setStatusBarColor(Findsadabasepp_ordActivity.this, ResourceUtils.getColor(R.color.common_main));

        mEtPhone = findViewById(R.id.et_phone);
        tvToolBarLeft=findViewById(R.id.tvToolBarLeft);
        mEtIvIdentifyCode = findViewById(R.id.et_iv_identify_code);
        mEtAmendAccount = findViewById(R.id.et_amend_account);
        mEtSurePassword = findViewById(R.id.et_sure_password);
        tv_commit=findViewById(R.id.tv_commit);
        mLinePhone = findViewById(R.id.line_phone);
        mLineIdentityCode = findViewById(R.id.line_identity_code);
        mLineAmendPassword = findViewById(R.id.line_amend_password);
        mLineSurePassword = findViewById(R.id.line_sure_password);
        tvSendCode=findViewById(R.id.tv_send_code);


        tvToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each input colors its own underline on focus and resets it on blur; the four listeners
        // differ only in which line view they touch.
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mLinePhone.setBackgroundColor(Findsadabasepp_ordActivity.this.getResources().getColor(R.color.common_main));
                }else {
                    mLinePhone.setBackgroundColor(Findsadabasepp_ordActivity.this.getResources().getColor(R.color.common_bg));
                }
            }
        });

        mEtIvIdentifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mLineIdentityCode.setBackgroundColor(Findsadabasepp_ordActivity.this.getResources().getColor(R.color.common_main));
                }else {
                    mLineIdentityCode.setBackgroundColor(Findsadabasepp_ordActivity.this.getResources().getColor(R.color.common_bg));
                }
            }
        });

        mEtAmendAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mLineAmendPassword.setBackgroundColor(Findsadabasepp_ordActivity.this.getResources().getColor(R.color.common_main));
                }else {
                    mLineAmendPassword.setBackgroundColor(Findsadabasepp_ordActivity.this.getResources().getColor(R.color.common_bg));
                }
            }
        });

        mEtSurePassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mLineSurePassword.setBackgroundColor(Findsadabasepp_ordActivity.this.getResources().getColor(R.color.common_main));
                }else {
                    mLineSurePassword.setBackgroundColor(Findsadabasepp_ordActivity.this.getResources().getColor(R.color.common_bg));
                }
            }
        });


        // Both buttons share onClick, which tells them apart by view id.
        tvSendCode.setOnClickListener(this);
        tv_commit.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tv_send_code:
                //发送验证码
                if (StringUtils.isEmpty(mEtPhone.getText().toString())) {
                    ToastUtils.showLong("请输入手机号");
                    return;
                }
                if(!RegexUtils.isMobileNO(mEtPhone.getText().toString())){
                    ToastUtils.showLong("请输入密码");
                    return;
                }

                // The button is greyed and disabled before getCode so it cannot be tapped again
                // mid-countdown; clear is the only place it is re-enabled.
                tvSendCode.setTextColor(getResources().getColor(R.color.txt_title_2));
                tvSendCode.setEnabled(false);
                tvSendCode.setText("发送中..");
                getCode();
                break;

            case R.id.tv_commit:
                //点击了完成 验证信息是否完整
                checkInfo();
                break;
        }

    }


    //获取验证码
    private void getCode() {
        // Only this exact phone string starts the countdown; any other number shows a toast and
        // clear restores the button at once.
        if(mEtPhone.getText().toString().equals("13800000000")){
            startTimer();
        }else{
            ToastUtils.showLong("账号不存在");
            clear();
        }
    }

    /**
     * Runs from handler message 4 after the commit delay, dismissing the dialog first so it closes
     * on both branches. The phone text is the lookup id: with no match the screen stays open,
     * otherwise the confirmation password is stored and saved, and the activity finishes.
     */
    private void amendPassword(){
        stopLoading();
        UserInfo userInfo= UserInfoDaoHelper.getInstance().queryForId(this,mEtPhone.getText().toString());
        if(null==userInfo){
            ToastUtils.showLong("该号码不存在");
        }else{
            ToastUtils.showLong("修改成功,请重新登录");
            userInfo.setPassWord(mEtSurePassword.getText().toString());
            UserInfoDaoHelper.getInstance().saveDatabase(this,userInfo);
            finish();
        }

    }
    //验证信息是否完整
    private void checkInfo() {
        // Checks run in order and stop at the first failure with a toast: phone empty, phone
        // format, new password empty, new password against RegexUtils.isCharacterNumber,
        // confirmation empty, then the two passwords being equal.
        if (StringUtils.isEmpty(mEtPhone.getText().toString())) {
            ToastUtils.showLong("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileNO(mEtPhone.getText().toString())) {
            ToastUtils.showLong("请输入电话号码");
            return;
        }

        if (StringUtils.isEmpty(mEtAmendAccount.getText().toString())) {
            ToastUtils.showLong("密码");
            return;
        }
        if (!RegexUtils.isCharacterNumber(mEtAmendAccount.getText().toString())) {
            ToastUtils.showLong("请输入正确账号");
            return;
        }

        if (StringUtils.isEmpty(mEtSurePassword.getText().toString())) {
            ToastUtils.showLong("请再一次输入密码");
            return;
        }

        if (!mEtAmendAccount.getText().toString().equals(mEtSurePassword.getText().toString())) {
            ToastUtils.showLong("请输入密码相同");
            return;
        }


        // The dialog is shown with an empty title; the change itself happens when message 4
        // arrives 1500 ms later.
        showLoadingDialog("");
        //修改
        mSafeHandler.sendEmptyMessageDelayed(4, 1500);

    }


    /**
     * The task first runs after 1000 ms and then every 1000 ms. Example: after five runs count is
     * 5 and the label reads 验证码(55).
     */
    private void startTimer() {
        timer = new Timer(); //定时器

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                //post a message to UI thread
                count++;
                mSafeHandler.sendEmptyMessage(3);
            }
        };
        //延时1秒后，每间隔1秒发送一条消息
        timer.schedule(task, 1000, 1000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                //这里刷新计数器

                tvSendCode.setText("验证码(" + String.valueOf(60 - count) + ")");
                // When count reaches 60, clear cancels the timer and immediately replaces the (0)
                // label with the resend text.
                if (count >= 60) {
                    //重置数据
                    clear();
                }
                break;
            // Posted by checkInfo after validation passes.
            case 4:
                amendPassword();
                break;
        }
        // Returns true for every message, including what codes other than 3 and 4.
        return true;
    }

    /**
     * Shared by the end of the countdown and by a rejected number in getCode. The null check
     * covers the case where no timer was ever started.
     */
    private void clear() {

        count = 0;
        if (timer != null) {
            timer.cancel();
        }

        tvSendCode.setTextColor(getResources().getColor(R.color.common_main));
        tvSendCode.setEnabled(true);
        tvSendCode.setText("重新发送");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the task from posting further messages once the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }




    /**
     * 显示加载框
     */
    public void showLoadingDialog(String title) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setTitle(title);
        // The isShowing check avoids calling show on a dialog that is already visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void stopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
