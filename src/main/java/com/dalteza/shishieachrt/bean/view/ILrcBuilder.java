package com.dalteza.shishieachrt.bean.view;

import com.dalteza.shishieachrt.bean.view.impl.LrcRow;

import java.util.List;

/**
 * 歌词构造器接口，其中只有一个方法，就是 getLrcRows 方法，传入 String 来构造 List<LrcRow>
 */
public interface ILrcBuilder {
    /**
     * 根据传入的歌词文件建立一些列行信息
     * @param rawLrc    歌词文件
     */
    List<LrcRow> getLrcRows(String rawLrc);

}
