package com.dalteza.shishieachrt.bean.view;

import com.dalteza.shishieachrt.bean.view.impl.LrcRow;

import java.util.List;

/**
 * 歌词控件接口
 */
public interface ILrcView {
    /**
     * 设置歌词
     */
    void setLrc(List<LrcRow> lrcRows);

    /**
     * 跳到指定的时间
     * @param time
     */
    void seekLrcToTime(long time);

    /**
     * 设置监听器
     */
    void setListener(ILrcViewListener listener);

}
