package com.dalteza.shishieachrt.bean.view;

import com.dalteza.shishieachrt.bean.view.impl.LrcRow;

/**
 * 歌词控件监听接口
 */
public interface ILrcViewListener {
    /**
     * 当歌词被拖动到某一行时回调
     */
    void onLrcSought(int position, LrcRow row);
}
