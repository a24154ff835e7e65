/*
 * Pairs a start time in milliseconds with a line of lyric text; ordering compares the time only.
 */
package com.dalteza.shishieachrt.bean.view.impl;

/**
 * 一行歌词：开始时间（毫秒）和内容，按时间排序
 */
public class LrcRow implements Comparable<LrcRow> {
    private long time;
    private String content;

    public LrcRow(long time, String content) {
        this.time = time;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int compareTo(LrcRow another) {
        // Long.compare avoids the int overflow that casting a subtracted difference could cause;
        // rows with equal times compare as 0 whatever their content.
        return Long.compare(time, another.time);
    }
}
