/*
 * Shows a vertical list of items fetched as JSON from a URL given in the launching intent, and
 * opens one of two detail screens for the tapped item. onCreate wires the views and an adapter
 * built around a shared list, then reads the "url" and "title" extras before calling initData.
 * initData issues a GET request; on success it replaces the shared list's contents with the parsed
 * array and refreshes the adapter. Either outcome hides the progress layout. The tapped item's
 * type picks the target screen, which receives the item's name and id.
 */
package com.dalteza.shishieachrt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.adapter.ResuosDetaiAdapter;
import com.dalteza.shishieachrt.bean.ResuoDetailBean;
import com.dalteza.shishieachrt.utils.BarUtils;
import com.dalteza.shishieachrt.utils.ResourceUtils;
import com.dalteza.shishieachrt.utils.ToastUtils;
import com.dalteza.shishieachrt.wedgit.common.Data;
import com.dalteza.shishieachrt.wedgit.common.StringDialogCallback;
import com.dalteza.shishieachrt.wedgit.common.json.JsonUtils;
import com.lwkandroid.rcvadapter.holder.RcvHolder;
import com.lwkandroid.rcvadapter.listener.RcvItemViewClickListener;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RerousDetailActivity extends AppCompatActivity {
    private TextView tvToolBarTitle;
    private ImageView tvToolBarLeft;
    private RecyclerView lv_data;
    private ResuosDetaiAdapter mAdapter;
    /**
     * The adapter is built on this same list instance, and initData refills it in place rather
     * than swapping in a new list.
     */
    private List<ResuoDetailBean> mResuoDetailBeans = new ArrayList<>();
    private String url;
    private String title;
    private LinearLayout ll_process;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resous_detail);
        BarUtils.setStatusBarColor(this, ResourceUtils.getColor(R.color.common_main));// 状态栏颜色修改,添加在setContentView的后面
        tvToolBarTitle = findViewById(R.id.tvToolBarTitle);
        tvToolBarLeft = findViewById(R.id.tvToolBarLeft);
        lv_data = findViewById(R.id.lv_data);
        ll_process = findViewById(R.id.ll_process);
        mAdapter = new ResuosDetaiAdapter(this, mResuoDetailBeans);
        lv_data.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        lv_data.setAdapter(mAdapter);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        tvToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new RcvItemViewClickListener<ResuoDetailBean>() {
            @Override
            public void onItemViewClicked(RcvHolder holder, ResuoDetailBean data, int position) {
                // Types 3, 4, 7, 9, 12 and 22 open ReruosDetailTwoActivity, and any other type,
                // for example 5, opens RerousDetailoneActivity; both get the item's name as
                // "title" and its id as "id".
                if (data.getType() == 3 || data.getType() == 4 || data.getType() == 7 || data.getType() == 9 || data.getType() == 12 || data.getType() == 22) {
                    Intent mIntent = new Intent(RerousDetailActivity.this, ReruosDetailTwoActivity.class);
                    mIntent.putExtra("title", data.getName());
                    mIntent.putExtra("id", data.getId());
                    RerousDetailActivity.this.startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(RerousDetailActivity.this, RerousDetailoneActivity.class);
                    mIntent.putExtra("title", data.getName());
                    mIntent.putExtra("id", data.getId());
                    RerousDetailActivity.this.startActivity(mIntent);
                }
            }
        });
        // The title extra is applied only after the views are bound, and initData runs last so the
        // adapter and listeners exist before any response arrives.
        tvToolBarTitle.setText(title);
        initData();
    }

    private void initData() {
        OkGo.get(url).tag(this).execute(new StringDialogCallback(this,false) {
            @Override
            public void onSuccess(Data data, Call call, Response response) {
                // Clearing before addAll keeps a repeated load from stacking duplicate rows on top
                // of the previous result.
                mResuoDetailBeans.clear();
                // The payload is read from data.getSUCESS() and parsed as a JSON array of
                // ResuoDetailBean.
                mResuoDetailBeans.addAll(JsonUtils.get().parseJsonArray(data.getSUCESS(), ResuoDetailBean.class));
                mAdapter.refreshDatas(mResuoDetailBeans);
                ll_process.setVisibility(View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the list keeps whatever it already held, and a long toast asks the
                // user to check the network.
                ll_process.setVisibility(View.GONE);
                ToastUtils.showLong("请检测网络");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the existing rows on return from a detail screen without fetching the URL again.
        mAdapter.notifyDataSetChanged();
    }
}
