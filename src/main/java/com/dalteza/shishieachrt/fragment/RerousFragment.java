/*
 * Fetches a JSON list of ResuosBean by GET and shows it in a two-column grid. Tapping an item
 * opens RerousDetailActivity with that item's name and url. The list field is shared with the
 * adapter and the click handler and refilled in place, so a tapped position indexes what is shown.
 * Until the first response arrives, the grid is empty.
 */
package com.dalteza.shishieachrt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.activity.RerousDetailActivity;
import com.dalteza.shishieachrt.base.BaseFragment;
import com.dalteza.shishieachrt.bean.ResuosBean;
import com.dalteza.shishieachrt.utils.BarUtils;
import com.dalteza.shishieachrt.utils.ConvertUtils;
import com.dalteza.shishieachrt.utils.ResourceUtils;
import com.dalteza.shishieachrt.wedgit.common.Data;
import com.dalteza.shishieachrt.wedgit.common.StringDialogCallback;
import com.dalteza.shishieachrt.wedgit.common.json.JsonUtils;
import com.lwkandroid.rcvadapter.holder.RcvHolder;
import com.lwkandroid.rcvadapter.listener.RcvItemViewClickListener;
import com.lwkandroid.rcvadapter.utils.RcvGridDecoration;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RerousFragment extends BaseFragment {
    private RerousAdapter mPageAdapter;
    private RecyclerView mLvData;
    private List<ResuosBean> mResuosBeans=new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.resuos_fragment;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        super.bindView(view, savedInstanceState);
        // Sets the hosting activity's status bar color each time this view is bound.
        BarUtils.setStatusBarColor(getActivity(), ResourceUtils.getColor(R.color.common_main));
        mLvData = view.findViewById(R.id.lv_data);
        mLvData.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Spacings of 0 and 18 dp in the tarant color.
        mLvData.addItemDecoration(new RcvGridDecoration(getResources().getColor(R.color.tarant), ConvertUtils.dp2px(0), ConvertUtils.dp2px(18)));
        mPageAdapter=new RerousAdapter(getActivity(),mResuosBeans);
        mLvData.setAdapter(mPageAdapter);
        mPageAdapter.setOnItemClickListener(new RcvItemViewClickListener<ResuosBean>() {
            @Override
            public void onItemViewClicked(RcvHolder holder, ResuosBean itemData, int position) {
                Intent intent = new Intent(getActivity(), RerousDetailActivity.class);
                // Reads by position from the shared list, so a tap uses the most recently loaded
                // data.
                intent.putExtra("title", mResuosBeans.get(position).getName());
                intent.putExtra("url", mResuosBeans.get(position).getUrl());
                startActivity(intent);
            }
        });
        initData();
    }

    /**
     * Makes one request per bindView, with no paging or refresh.
     */
    private void initData() {
        OkGo.get("https://data.app.example/ioslearning.json")
                .tag(this)
                .execute(new StringDialogCallback(getActivity(),false) {
                    @Override
                    public void onSuccess(Data data, Call call, Response response) {
                        // Clearing first stops items from being duplicated if bindView runs again
                        // and the list already holds a load.
                        mResuosBeans.clear();
                        mResuosBeans.addAll( JsonUtils.get().parseJsonArray(data.getSUCESS(), ResuosBean.class));
                        mPageAdapter.refreshDatas(mResuosBeans);
                    }

                    // Errors are ignored, so the list keeps what it had, which is empty after a
                    // failed first load.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }
}
