/*
 * A View with the three standard constructors, each calling the matching View constructor
 * directly. It draws nothing of its own, so how it looks comes entirely from the background set on
 * it.
 */
package com.dalteza.shishieachrt.wedgit.fresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新第二步: 刷新中, HeaderView 给它设置帧动画背景
 */
public class SecondStepView extends View {

    public SecondStepView(Context context) {
        super(context);
    }

    public SecondStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
