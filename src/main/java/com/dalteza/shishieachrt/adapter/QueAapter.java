/*
 * Shows a list of QualityReadInfo items through one row layout from the RcvSingleAdapter library.
 * For each row, onBindView writes the name and content text and loads the cover image.
 */
package com.dalteza.shishieachrt.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.bean.QualityReadInfo;
import com.bumptech.glide.Glide;
import com.lwkandroid.rcvadapter.RcvSingleAdapter;
import com.lwkandroid.rcvadapter.holder.RcvHolder;

import java.util.List;

public class QueAapter extends RcvSingleAdapter<QualityReadInfo> {


    /**
     * 单布局显示的多条数据
     */
    public QueAapter(Context context, List<QualityReadInfo> list) {
        super(context, R.layout.item_hbasepp_ome_head_line, list);
    }

    @Override
    public void onBindView(RcvHolder holder, QualityReadInfo bean, int position) {
        holder.setTvText(R.id.tv_titile_content, bean.getNAME());
        holder.setTvText(R.id.tv_content, bean.getCONTENT());
        ImageView imageView = (ImageView) holder.findView(R.id.iv_content_pic);
        // Glide loads the cover URL asynchronously into the row's image view and is tied to the
        // adapter's context.
        Glide.with(getContext()).load(bean.getCOVERURL()).into(imageView);

    }

}
