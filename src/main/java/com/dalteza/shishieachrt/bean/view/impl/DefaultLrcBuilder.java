/*
 * Turns raw lyric text into time-stamped rows. Each line is split off, its leading time tags are
 * removed one at a time and converted to milliseconds, and the text that remains becomes the
 * content of one LrcRow per tag.
 */
package com.dalteza.shishieachrt.bean.view.impl;

import com.dalteza.shishieachrt.bean.view.ILrcBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析 "[mm:ss.xx]歌词" 格式的文本。一行可以有几个时间标签（[00:01.00][00:05.00]歌词），每个标签得到一行；
 * 没有有效时间标签的行（如 [ti:标题]）跳过。结果按时间排序。
 */
public class DefaultLrcBuilder implements ILrcBuilder {
    // 行首的一个时间标签：分钟、秒（可带小数）
    private static final Pattern TIME_TAG = Pattern.compile("^\\[(\\d{1,3}):(\\d{1,2}(?:\\.\\d{1,3})?)\\]");

    @Override
    public List<LrcRow> getLrcRows(String rawLrc) {
        List<LrcRow> rows = new ArrayList<>();
        // Null or empty input gives an empty list, never null.
        if (rawLrc == null || rawLrc.length() == 0) {
            return rows;
        }
        String[] lines = rawLrc.split("\r\n|\n|\r");
        for (String line : lines) {
            String rest = line.trim();
            List<Long> times = new ArrayList<>();
            Matcher matcher = TIME_TAG.matcher(rest);
            while (matcher.find()) {
                long minutes = Long.parseLong(matcher.group(1));
                double seconds = Double.parseDouble(matcher.group(2));
                // For [01:02.50] this is 1 × 60000 + round(2.5 × 1000) = 62500 ms; seconds are not
                // range-checked, so [00:75] gives 75000.
                times.add(minutes * 60000 + Math.round(seconds * 1000));
                // The tag is cut off and the matcher rebuilt because the pattern is anchored with
                // ^, so it only matches at the start of the remaining text.
                rest = rest.substring(matcher.end());
                matcher = TIME_TAG.matcher(rest);
            }
            String content = rest.trim();
            // A line with no valid tag has an empty times list and adds no rows.
            for (Long time : times) {
                rows.add(new LrcRow(time, content));
            }
        }
        // 稳定排序：同一时间的行保持原来的先后
        Collections.sort(rows);
        return rows;
    }
}
