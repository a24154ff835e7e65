// Stand-in for RcvAdapter's single-layout adapter (com.lwkandroid.rcvadapter): every item is
// inflated from one layout and handed to onBindView; a click on an item view goes to the
// RcvItemViewClickListener.
package com.lwkandroid.rcvadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lwkandroid.rcvadapter.holder.RcvHolder;
import com.lwkandroid.rcvadapter.listener.RcvItemViewClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class RcvSingleAdapter<T> extends RecyclerView.Adapter<RcvHolder> {
    private final Context mContext;
    private final int mLayoutId;
    // the adapter's own copy of the items
    private List<T> mDatas = new ArrayList<>();
    private RcvItemViewClickListener<T> mOnItemClickListener;

    public RcvSingleAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public abstract void onBindView(RcvHolder holder, T itemData, int position);

    public Context getContext() {
        return mContext;
    }

    /** Shows these items; the list may be the caller's list the adapter was built with. */
    public void refreshDatas(List<T> datas) {
        // copy first, so passing the same list back is safe
        mDatas = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RcvItemViewClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public RcvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RcvHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final RcvHolder holder, final int position) {
        final T item = mDatas.get(position);
        onBindView(holder, item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // read at click time: the listener may be set after the items were bound
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemViewClicked(holder, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
