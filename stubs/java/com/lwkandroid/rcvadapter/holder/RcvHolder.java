// Stand-in for RcvAdapter's view holder (com.lwkandroid.rcvadapter.holder): finds views in the
// item view and sets their text.
package com.lwkandroid.rcvadapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RcvHolder extends RecyclerView.ViewHolder {

    public RcvHolder(View itemView) {
        super(itemView);
    }

    public View findView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public void setTvText(int viewId, String text) {
        ((TextView) findView(viewId)).setText(text);
    }
}
