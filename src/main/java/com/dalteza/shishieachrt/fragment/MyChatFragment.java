/*
 * Shows the fragment_my_chat layout; bindView only defers to the base class.
 */
package com.dalteza.shishieachrt.fragment;

import android.os.Bundle;
import android.view.View;

import com.dalteza.shishieachrt.MainActivity;
import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.base.BaseFragment;

public class MyChatFragment extends BaseFragment {
    private MainActivity mainActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_chat;
    }


    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        super.bindView(view, savedInstanceState);

    }

}
