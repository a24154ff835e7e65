/*
 * Measures and empties the app's internal and external cache directories. The size is summed over
 * every nested file, then formatted with one decimal in the largest unit whose value is at least
 * 1.
 */
package com.dalteza.shishieachrt.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 应用缓存（内部 cache 目录 + 外部 cache 目录）的大小和清理
 */
public class CleanMessageUtil {

    /**
     * 缓存总大小，如 "0.0Byte"、"12.3KB"、"1.2MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache directory may be null when external storage is unavailable;
        // getFolderSize counts that as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * 删除两个 cache 目录里的内容，目录本身保留
     */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles returns null on an I/O error, and that is treated as nothing to delete.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            FileUtils.deleteFile(child);
        }
    }

    // 目录下所有文件的大小之和；目录不存在（null）为 0
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // The recursion reaches every nested file; directories themselves add no bytes.
                size += getFolderSize(child);
            }
        }
        return size;
    }

    // 字节数转成可读的字符串，保留一位小数
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 bytes the raw double is printed, so 512 bytes gives 512.0Byte.
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // For example, 1536 bytes is 1.5 kilobytes and gives 1.5KB.
            return scale(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "MB";
        }
        return scale(gigaByte) + "GB";
    }

    private static String scale(double value) {
        // Going through Double.toString rounds the printed decimal: 1.15 becomes 1.2, while new
        // BigDecimal(1.15) would round its binary value down to 1.1.
        return new BigDecimal(Double.toString(value)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
