// Stand-in for RcvAdapter's item click listener (com.lwkandroid.rcvadapter.listener).
package com.lwkandroid.rcvadapter.listener;

import com.lwkandroid.rcvadapter.holder.RcvHolder;

public interface RcvItemViewClickListener<T> {
    void onItemViewClicked(RcvHolder holder, T itemData, int position);
}
