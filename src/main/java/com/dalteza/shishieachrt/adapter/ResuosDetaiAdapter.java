package com.dalteza.shishieachrt.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.bean.ResuoDetailBean;
import com.dalteza.shishieachrt.utils.ConstData;
import com.dalteza.shishieachrt.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.lwkandroid.rcvadapter.RcvSingleAdapter;
import com.lwkandroid.rcvadapter.holder.RcvHolder;

import java.util.List;

/**
 * List adapter for resource items showing name, remote picture and download status.
 */
public class ResuosDetaiAdapter extends RcvSingleAdapter<ResuoDetailBean> {


    /**
     * 单布局显示的多条数据
     */
    public ResuosDetaiAdapter(Context context, List<ResuoDetailBean> list) {
        super(context, R.layout.item_resuos_detail, list);
    }

    @Override
    public void onBindView(RcvHolder holder, ResuoDetailBean bean, int position) {
        holder.setTvText(R.id.tv_name, bean.getName());
        ImageView iv_header = (ImageView) holder.findView(R.id.iv_header);
        // The image field is appended to a fixed base URL.
        Glide.with(getContext()).load("https://data.example/image/" + bean.getImage()).into(iv_header);
        holder.setTvText(R.id.tv_count, bean.getName() + "位宝宝学习过");
        // Download status is re-checked on every bind, and an item counts as downloaded when its
        // index.json has been unzipped into the folder named by its id under CACHE_ROOT_PATH.
        if (FileUtils.isFileExist(bean.getId() + "/index.json", ConstData.CACHE_ROOT_PATH)) {
            holder.setTvText(R.id.tv_down_status, "已下载");
        } else {
            holder.setTvText(R.id.tv_down_status, "未下载");
        }

    }

}
