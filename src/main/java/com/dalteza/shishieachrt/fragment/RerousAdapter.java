/*
 * Binds each ResuosBean to an item_resous_fragment row, showing its name and loading its image
 * with Glide.
 */
package com.dalteza.shishieachrt.fragment;

import android.content.Context;
import android.widget.ImageView;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.bean.ResuosBean;
import com.bumptech.glide.Glide;
import com.lwkandroid.rcvadapter.RcvSingleAdapter;
import com.lwkandroid.rcvadapter.holder.RcvHolder;

import java.util.List;

public class RerousAdapter extends RcvSingleAdapter<ResuosBean> {
    public RerousAdapter(Context context, List<ResuosBean> datas) {
        super(context, R.layout.item_resous_fragment, datas);
    }

    @Override
    public void onBindView(RcvHolder holder, ResuosBean itemData, int position) {
        holder.setTvText(R.id.tv_name, itemData.getName());
        ImageView imageView = (ImageView) holder.findView(R.id.iv_header);
        // The image address is a fixed remote base with the bean's image field appended as is, and
        // Glide puts the result into the row's ImageView.
        Glide.with(getContext()).load("https://data.app.example/image/"+itemData.getImage()).into(imageView);

    }

}
