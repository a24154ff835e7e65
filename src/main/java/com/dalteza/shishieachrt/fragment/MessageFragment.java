/*
 * Shows a paged list of QualityReadInfo fetched by POST, with pull-to-refresh and load-more on a
 * SmartRefreshLayout. The pageOn field holds the last page asked for: refresh resets it to 1,
 * load-more increments it, and initData gets the number as a parameter so each response knows
 * which page it answers. Page 1 replaces the shared list and later pages append to it. Tapping an
 * item opens its detail URL in BaseWebViewAcititvity.
 */
package com.dalteza.shishieachrt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.activity.LoadingDialog;
import com.dalteza.shishieachrt.adapter.QueAapter;
import com.dalteza.shishieachrt.base.BaseFragment;
import com.dalteza.shishieachrt.bean.QualityReadInfo;
import com.dalteza.shishieachrt.utils.ConvertUtils;
import com.dalteza.shishieachrt.utils.ListUtils;
import com.dalteza.shishieachrt.wedgit.common.BaseWebViewAcititvity;
import com.dalteza.shishieachrt.wedgit.common.Data;
import com.dalteza.shishieachrt.wedgit.common.StringDialogCallback;
import com.dalteza.shishieachrt.wedgit.common.json.JsonUtils;
import com.lwkandroid.rcvadapter.holder.RcvHolder;
import com.lwkandroid.rcvadapter.listener.RcvItemViewClickListener;
import com.lwkandroid.rcvadapter.utils.RcvGridDecoration;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MessageFragment extends BaseFragment {
    RecyclerView mLvData;
    SmartRefreshLayout mRefreshLayout;
    private QueAapter mQueAapter;
    /**
     * The last page requested; onError lowers it again when a later page fails.
     */
    private int pageOn = 1;
    /**
     * Shared by the adapter, both callbacks and the click handler, and cleared and refilled in
     * place rather than replaced.
     */
    private List<QualityReadInfo> mQuelityReadInfos = new ArrayList<>();
    private LoadingDialog mLoadingDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        super.bindView(view, savedInstanceState);
        mLvData = view.findViewById(R.id.lv_data);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.setTitle("加载中...");
        // The dialog is shown once per bindView and is dismissed by stopLoading on the
        // first response, successful or not.
        mLoadingDialog.show();
        mLvData.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Rows are separated by spacings of 0 and 10 dp in the common_bg color.
        mLvData.addItemDecoration(new RcvGridDecoration(getResources().getColor(R.color.common_bg), 0, ConvertUtils.dp2px(10)));
        mQueAapter = new QueAapter(getActivity(), mQuelityReadInfos);
        mLvData.setAdapter(mQueAapter);
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Bumps the field before asking, for example from 2 to 3, so the request carries
                // the next page number.
                pageOn++;
                initData(pageOn);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageOn = 1;
                initData(pageOn);
            }
        });
        mQueAapter.setOnItemClickListener(new RcvItemViewClickListener<QualityReadInfo>() {
            @Override
            public void onItemViewClicked(RcvHolder holder, QualityReadInfo itemData, int position) {
                Intent intent = new Intent(getActivity(), BaseWebViewAcititvity.class);
                intent.putExtra("name", "详情");
                intent.putExtra("url", mQuelityReadInfos.get(position).getDETAILURL());
                startActivity(intent);
            }
        });
        // The first load asks for page 1 directly, which matches the field's initial value.
        initData(1);
    }


    /**
     * The parameter hides the field, so each callback sees the page its own request was for, even
     * if a refresh or load-more has changed the field since.
     */
    private void initData(final int pageOn) {
        OkGo.post("http://api.edu.example:8080/EDU1511")
                .tag(this)
                .params("PSIZE", "8")
                .params("PAGENO", pageOn)
                .execute(new StringDialogCallback(getActivity(), false) {
                    @Override
                    public void onSuccess(Data data, Call call, Response response) {
                        // getSUCESS carries the JSON array of items for this page.
                        List<QualityReadInfo> mQuelityInfos = JsonUtils.get().parseJsonArray(data.getSUCESS(), QualityReadInfo.class);
                        stopLoading();
                        // Page 1 replaces the list and clears the no-more flag, so load-more works
                        // again after a refresh that followed the end of paging.
                        if (pageOn == 1) {
                            mQuelityReadInfos.clear();
                            mQuelityReadInfos.addAll(mQuelityInfos);
                            mQueAapter.refreshDatas(mQuelityReadInfos);
                            // finishRefresh and finishLoadmore take a delay in milliseconds, here
                            // 10.
                            mRefreshLayout.finishRefresh(10);
                            mRefreshLayout.setLoadmoreFinished(false);
                        } else {
                            // An empty later page marks load-more as finished and leaves the list
                            // unchanged. A non-empty page is appended.
                            if (ListUtils.isEmpty(mQuelityInfos)) {
                                mRefreshLayout.setLoadmoreFinished(true);
                            } else {
                                mQuelityReadInfos.addAll(mQuelityInfos);
                                mQueAapter.refreshDatas(mQuelityReadInfos);
                            }
                            mRefreshLayout.finishLoadmore(10);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        stopLoading();
                        // A failed later page is asked for again by the next load-more.
                        if (pageOn == 1) {
                            mRefreshLayout.finishRefresh(10);
                        } else {
                            // Writes the field through MessageFragment.this because the parameter
                            // hides it. For example, a failed page 3 sets the field back to 2.
                            MessageFragment.this.pageOn = pageOn - 1;
                            mRefreshLayout.finishLoadmore(10);
                        }
                    }
                });
    }

    /**
     * 停止加载
     */
    public void stopLoading() {
        // Clearing the field after dismissal makes every later call return at once, so no later
        // refresh shows or closes this dialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
