/*
 * Binds SecondBean items to stacked cards in a StackLayout, one card per bean. Each card shows a
 * drawable found by name from the bean id, one pinyin-and-character pair for each of up to three
 * syllables, and a play button. The play button swaps its icon and label between playing and
 * paused, and passes the bean to the OnClickListener given to the constructor. Because holders are
 * reused, every bind first resets row visibility and the play state before filling in the new
 * item.
 */
package com.dalteza.shishieachrt.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.bean.SecondBean;
import com.dalteza.shishieachrt.wedgit.FontUtlis;
import com.fashare.stack_layout.StackLayout;

import java.util.List;

public class ParentCardAdapter extends StackLayout.Adapter<ParentCardAdapter.ViewHolder> {
    /**
     * Holds the caller's list by reference; setData swaps the reference and redraws, and a null
     * list fails in getItemCount and binding.
     */
    List<SecondBean> mData;
    private Context mContext;
    private OnClickListener mOnClickListener;
    private Typeface font;


    public void setData(List<SecondBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public List<SecondBean> getData() {
        return mData;
    }

    public ParentCardAdapter(List<SecondBean> mData, Context context, OnClickListener mOnClickListener) {
        this.mData = mData;
        mContext = context;
        this.mOnClickListener = mOnClickListener;
        // The typeface is fetched once per adapter and applied to the three character views on
        // every bind.
        font = FontUtlis.getFontManager(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_examin_home_page_parent, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SecondBean bean = mData.get(position);
        // Looks up the drawable by its resource name, so an id of 12 resolves to the drawable
        // named "xj_12_img" in this package.
        holder.iv_header.setImageResource(mContext.getResources().getIdentifier("xj_" + bean.getId() + "_img", "drawable", "com.dalteza.shishieachrt"));
        // Splits on runs of whitespace, so "ni  hao" gives ["ni", "hao"] and fills two rows.
        String[] spells = bean.getSpell().split("\\s+");
        // Rows two and three are hidden before filling because a holder last bound to a
        // three-syllable item would otherwise keep them visible.
        holder.ll2.setVisibility(View.GONE);
        holder.ll3.setVisibility(View.GONE);
        holder.tv_pinyin1.setText(spells[0]);
        holder.tv_name1.setText(bean.getName().substring(0, 1));
        // Only two and three syllables open extra rows; one syllable, or more than three, shows
        // the first row alone. The name must have at least one character per shown row, or
        // substring throws.
        if (spells.length == 2) {
            holder.ll2.setVisibility(View.VISIBLE);
            holder.tv_pinyin2.setText(spells[1]);
            holder.tv_name2.setText(bean.getName().substring(1, 2));
        } else if (spells.length == 3) {
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.VISIBLE);
            holder.tv_pinyin2.setText(spells[1]);
            holder.tv_name2.setText(bean.getName().substring(1, 2));
            holder.tv_pinyin3.setText(spells[2]);
            holder.tv_name3.setText(bean.getName().substring(2, 3));
        }

        holder.tv_name1.setTypeface(font);
        holder.tv_name2.setTypeface(font);
        holder.tv_name3.setTypeface(font);

        // The current label sets the new state: "播放" switches to the stop icon and "暂停", and any
        // other label switches back. The listener gets the bean on both transitions.
        holder.tv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = holder.tv_play.getText().toString();
                boolean is_paly = text.equals("播放");
                setDrawble(is_paly ? R.drawable.icon_stop : R.drawable.icon_play, is_paly ? "暂停" : "播放", holder.tv_play);
                if (mOnClickListener != null) {
                    mOnClickListener.retuenSecondBean(bean);
                }
            }
        });
        // Binding always starts in the play state, so a recycled card never shows a pause label
        // left from another item.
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
        TextView tv_pinyin1, tv_name1, tv_pinyin2, tv_name2, tv_play, tv_collect, tv_pinyin3, tv_name3;
        LinearLayout ll1, ll2, ll3;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_header = itemView.findViewById(R.id.iv_header);
            tv_pinyin1 = itemView.findViewById(R.id.tv_pinyin1);
            tv_name1 = itemView.findViewById(R.id.tv_name1);
            tv_pinyin2 = itemView.findViewById(R.id.tv_pinyin2);
            tv_name2 = itemView.findViewById(R.id.tv_name2);
            tv_play = itemView.findViewById(R.id.tv_play);
            tv_collect = itemView.findViewById(R.id.tv_collect);
            tv_pinyin3 = itemView.findViewById(R.id.tv_pinyin3);
            tv_name3 = itemView.findViewById(R.id.tv_name3);
            ll1 = itemView.findViewById(R.id.ll1);
            ll2 = itemView.findViewById(R.id.ll2);
            ll3 = itemView.findViewById(R.id.ll3);
        }
    }

    /**
     * Implemented by the screen that hosts the cards to learn which bean's play button was tapped.
     */
    public interface OnClickListener {
        void retuenSecondBean(SecondBean itembean);
    }


    /**
     * Bounds are set from the drawable's minimum size before setCompoundDrawables, which does not
     * size the drawable itself; the icon goes above the text.
     */
    private void setDrawble(int f, String text, TextView tv) {
        Drawable left = mContext.getResources().getDrawable(f);
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        tv.setCompoundDrawables(null, left, null, null);
        tv.setText(text);
    }
}
