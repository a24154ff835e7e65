/*
 * Settings screen with a toggle, a once-only points check-in and a logout. All state lives in the
 * StaticData singleton. The toggle flips getIsOpen and redraws the icon through setOpen, the
 * check-in reads and writes the "sad" value, and logout clears auto-login before restarting at
 * LoginasdadActivity in a fresh task.
 */
package com.dalteza.shishieachrt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.utils.BarUtils;
import com.dalteza.shishieachrt.utils.ResourceUtils;
import com.dalteza.shishieachrt.wedgit.AlertDialogs;
import com.dalteza.shishieachrt.wedgit.common.StaticData;

public class SettingActivity extends AppCompatActivity {
    private ImageView tvToolBarLeft;
    private RelativeLayout rl_voice, rl_qiandao;
    private ImageView iv_pen;
    private TextView tv_go_exit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, ResourceUtils.getColor(R.color.common_main));
        setContentView(R.layout.activity_setting);
        tvToolBarLeft = findViewById(R.id.tvToolBarLeft);
        rl_voice = findViewById(R.id.rl_voice);
        rl_qiandao = findViewById(R.id.rl_qiandao);
        iv_pen = findViewById(R.id.iv_pen);
        tv_go_exit = findViewById(R.id.tv_go_exit);
        // The icon is drawn from the stored flag at startup, so it matches changes made on earlier
        // visits.
        setOpen(StaticData.getInstance().getIsOpen());
        tvToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped in storage first and then read back, so the icon shows the
                // saved value rather than a local copy.
                StaticData.getInstance().setIsOpen(!StaticData.getInstance().getIsOpen());
                setOpen(StaticData.getInstance().getIsOpen());
            }
        });
        rl_qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored 0 counts as not yet checked in; the check-in stores 5, and while that
                // value stays 5 each later tap only shows the already-checked-in message.
                if (StaticData.getInstance().getBookPageOn("sad") == 0) {
                    Toast.makeText(SettingActivity.this, "签到成功,积分+5", Toast.LENGTH_LONG).show();
                    StaticData.getInstance().setBookPageOn("sad", 5);
                } else {
                    Toast.makeText(SettingActivity.this, "今日已经签到过了哦", Toast.LENGTH_LONG).show();
                }
            }
        });
        tv_go_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialogs(SettingActivity.this).builder()
                        .setTitle("提示")
                        .setMsg("确定退出APP吗？")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StaticData.getInstance().setIsAutoLogin(false);
                                Intent intent = new Intent(SettingActivity.this,LoginasdadActivity.class);
                                // NEW_TASK with CLEAR_TASK removes every activity in the current
                                // task, so back cannot return to settings after logout.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show();
            }
        });

    }

    /**
     * Sets icon_pen as the view's background when isOpen is true and icon_close otherwise.
     */
    private void setOpen(boolean isOpen) {
        iv_pen.setBackgroundResource(isOpen ? R.drawable.icon_pen : R.drawable.icon_close);
    }
}
