/*
 * Binds lesson beans to StackLayout cards whose images are read from the cache folder of the
 * parent resource id given to the constructor. Each card shows the bracketed spelling, the name,
 * and a play button that toggles between play and pause and hands the bean to the OnClickListener.
 * Every bind resets the play button to its play state, so reused holders start clean.
 */
package com.dalteza.shishieachrt.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.bean.ResousOneLessonsBean;
import com.dalteza.shishieachrt.utils.ConstData;
import com.dalteza.shishieachrt.wedgit.FontUtlis;
import com.bumptech.glide.Glide;
import com.fashare.stack_layout.StackLayout;

import java.util.List;

public class RerousDetailOneAdapter extends StackLayout.Adapter<RerousDetailOneAdapter.ViewHolder> {
    List<ResousOneLessonsBean> mData;
    private Context mContext;
    private OnClickListener mOnClickListener;
    private Typeface font;
    /**
     * Names the cache subfolder that every card's image is read from; it is fixed for the
     * adapter's lifetime.
     */
    private String parentId;


    public void setData(List<ResousOneLessonsBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public List<ResousOneLessonsBean> getData() {
        return mData;
    }

    public RerousDetailOneAdapter(String parentId, List<ResousOneLessonsBean> mData, Context context, OnClickListener mOnClickListener) {
        this.mData = mData;
        this.parentId = parentId;
        mContext = context;
        this.mOnClickListener = mOnClickListener;
        font = FontUtlis.getFontManager(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ResousOneLessonsBean bean = mData.get(position);
        // Builds the image file path from the cache root, parentId and item id, so parentId "3"
        // and id "7" load ".../3/7.jpg".
        Glide.with(mContext).load(ConstData.CACHE_ROOT_PATH + "/" + parentId + "/" + bean.getId() + ".jpg").into(holder.iv_header);
        // A null or empty spelling clears the text, so a reused holder shows nothing left from
        // another item; otherwise "ma" shows as "[ ma ]".
        if (TextUtils.isEmpty(bean.getSpell())) {
            holder.tv_pinyin1.setText("");
        } else {
            holder.tv_pinyin1.setText("[ " + bean.getSpell() + " ]");
        }
        holder.tv_name1.setText(bean.getName());
        // A new listener is set on each bind and captures this bind's bean, replacing the one from
        // the holder's previous item.
        holder.tv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = holder.tv_play.getText().toString();
                boolean is_paly = text.equals("播放");
                // A label of "播放" means the button was idle, so the card switches to the stop icon
                // and "暂停"; any other label switches back to play.
                setDrawble(is_paly ? R.drawable.icon_stop : R.drawable.icon_play, is_paly ? "暂停" : "播放", holder.tv_play);
                if (mOnClickListener != null) {
                    mOnClickListener.retuenResousOneLessonsBean(bean);
                }
            }
        });
        // Resets the button after the listener is set, so each bound card starts as play.
        setDrawble(R.drawable.icon_play, "播放", holder.tv_play);
        holder.tv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends StackLayout.ViewHolder {

        ImageView iv_header;
        TextView tv_pinyin1, tv_name1, tv_collect, tv_play;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_header = itemView.findViewById(R.id.iv_header);
            tv_pinyin1 = itemView.findViewById(R.id.tv_pinyin1);
            tv_name1 = itemView.findViewById(R.id.tv_name1);
            tv_collect = itemView.findViewById(R.id.tv_collect);
            tv_play = itemView.findViewById(R.id.tv_play);

        }
    }

    public interface OnClickListener {
        void retuenResousOneLessonsBean(ResousOneLessonsBean itembean);
    }


    /**
     * Uses the drawable's minimum size for its bounds and places it above the button text.
     */
    private void setDrawble(int f, String text, TextView tv) {
        Drawable left = mContext.getResources().getDrawable(f);
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        tv.setCompoundDrawables(null, left, null, null);
        tv.setText(text);
    }
}
