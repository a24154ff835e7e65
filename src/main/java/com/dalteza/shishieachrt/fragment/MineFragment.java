/*
 * Runs a page of four rows: a privacy page, an about page, SettingActivity, and a confirm dialog
 * that clears the app cache. A label shows the cache size, read in bindView and again after each
 * clear. The fragment is itself the click listener for all four rows and dispatches on the clicked
 * view's id.
 */
package com.dalteza.shishieachrt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.activity.SettingActivity;
import com.dalteza.shishieachrt.base.BaseFragment;
import com.dalteza.shishieachrt.utils.CleanMessageUtil;
import com.dalteza.shishieachrt.wedgit.AlertDialogs;
import com.dalteza.shishieachrt.wedgit.common.BaseWebViewAcititvity;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout rl_yinsi;
    private RelativeLayout rl_clear;
    private RelativeLayout rl_about_us;
    private RelativeLayout rl_setting;

    @Override
    protected int getLayoutId() {
        return R.layout.item_parent_mine;
    }

    /**
     * Shows the cache size text from CleanMessageUtil. It is written in bindView and after a
     * successful clear.
     */
    TextView tv_size1;

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        rl_yinsi = view.findViewById(R.id.rl_yinsi);
        rl_clear = view.findViewById(R.id.rl_clear);
        rl_about_us = view.findViewById(R.id.rl_about_us);
        rl_setting = view.findViewById(R.id.rl_setting);
        tv_size1 = view.findViewById(R.id.tv_size1);
        rl_yinsi.setOnClickListener(this);
        rl_about_us.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_clear.setOnClickListener(this);
        // If reading the size throws, the stack trace is printed and the label keeps its layout
        // text.
        try {
            tv_size1.setText(CleanMessageUtil.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each of the four registered rows has its own case; any other id does nothing.
        switch (v.getId()) {
            case R.id.rl_yinsi:
                // Both web pages go to BaseWebViewAcititvity, with the page address in "url" and
                // its title in "name".
                intent = new Intent(getActivity(), BaseWebViewAcititvity.class);
                intent.putExtra("url", "http://www.wulihub.com.cn/go/qD0Pjq/index.html");
                intent.putExtra("name", "隐私协议");
                startActivity(intent);
                break;
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_about_us:

                intent = new Intent(getActivity(), BaseWebViewAcititvity.class);
                intent.putExtra("url", "https://www.about.example/");
                intent.putExtra("name", "关于我们");
                startActivity(intent);
                break;
            case R.id.rl_clear:
                // Nothing is cleared until the positive button is pressed.
                new AlertDialogs(getActivity()).builder()
                        .setTitle("提示")
                        .setMsg("确定清理缓存吗？")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //  清理掉APP内部的缓存
                                try {
                                    // Clearing, the toast and the size refresh run in order inside
                                    // one try. If clearing throws, no toast appears and the label
                                    // keeps the old size.
                                    CleanMessageUtil.clearAllCache(getActivity());
                                    Toast.makeText(getActivity(), "清理完成", Toast.LENGTH_LONG).show();
                                    tv_size1.setText(CleanMessageUtil.getTotalCacheSize(getActivity()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            // Cancel has no action of its own.
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                break;
        }
    }
}
