/*
 * Binds each FirstBean to an item_homepage_parent card, showing its name and an image looked up by
 * name among the app's drawables.
 */
package com.dalteza.shishieachrt.fragment;

import android.content.Context;
import android.widget.ImageView;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.bean.FirstBean;
import com.lwkandroid.rcvadapter.RcvSingleAdapter;
import com.lwkandroid.rcvadapter.holder.RcvHolder;

import java.util.List;

public class HomePageAdapter extends RcvSingleAdapter<FirstBean> {


    public HomePageAdapter(Context context, List<FirstBean> datas) {
        super(context, R.layout.item_homepage_parent, datas);
    }


    @Override
    public void onBindView(RcvHolder holder, FirstBean itemData, int position) {
        // Every "篇" in the name becomes "类". HomePageFragment applies the same swap to the detail
        // title, so the card and the title match.
        holder.setTvText(R.id.tv_name,itemData.getName().replace("篇","类"));
        ImageView imageView = (ImageView) holder.findView(R.id.iv_header);
        // Builds a drawable name from the image field, for example image "3" gives "xj_3_img".
        // getIdentifier returns 0 when no drawable has that name.
        int mm = getContext().getResources().getIdentifier("xj_"+itemData.getImage()+"_img", "drawable", "com.dalteza.shishieachrt");
        imageView.setImageResource(mm);
    }

}
