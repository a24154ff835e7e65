/*
 * Shows the FirstBean list from FirstDao as a two-column grid and opens HomepageDetailActivity for
 * a tapped item. The list is read once in bindView and the same object is given to the adapter and
 * read by the click handler, so a tapped position indexes the list the grid was built from.
 */
package com.dalteza.shishieachrt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.activity.HomepageDetailActivity;
import com.dalteza.shishieachrt.base.BaseFragment;
import com.dalteza.shishieachrt.bean.FirstBean;
import com.dalteza.shishieachrt.dao.FirstDao;
import com.dalteza.shishieachrt.utils.ConvertUtils;
import com.lwkandroid.rcvadapter.holder.RcvHolder;
import com.lwkandroid.rcvadapter.listener.RcvItemViewClickListener;
import com.lwkandroid.rcvadapter.utils.RcvGridDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseFragment {
    private HomePageAdapter mPageAdapter;
    private RecyclerView mLvData;
    /**
     * Replaced in bindView by the list FirstDao returns, before the adapter is created, so this
     * initial empty list is never shown.
     */
    private List<FirstBean> mFirstBeans=new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.home_page_parent;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        super.bindView(view, savedInstanceState);
        mLvData = view.findViewById(R.id.lv_data);
        mLvData.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Cell spacings are 18 dp each, converted to pixels, drawn in the tarant color.
        mLvData.addItemDecoration(new RcvGridDecoration(getResources().getColor(R.color.tarant), ConvertUtils.dp2px(18), ConvertUtils.dp2px(18)));
        // The list is read once, on this thread, while the view is bound; nothing in this class
        // reloads it.
        mFirstBeans=FirstDao.getInstance(getActivity()).getCourseList();
        mPageAdapter=new HomePageAdapter(getActivity(),mFirstBeans);
        mLvData.setAdapter(mPageAdapter);
        mPageAdapter.setOnItemClickListener(new RcvItemViewClickListener<FirstBean>() {
            @Override
            public void onItemViewClicked(RcvHolder holder, FirstBean itemData, int position) {
                Intent intent = new Intent(getActivity(), HomepageDetailActivity.class);
                // Passes the tapped item's id as "id" and its name, with the same character swap
                // as the card, as "title".
                intent.putExtra("id", mFirstBeans.get(position).getId());
                intent.putExtra("title", mFirstBeans.get(position).getName().replace("篇","类"));
                startActivity(intent);

            }
        });
    }
}
