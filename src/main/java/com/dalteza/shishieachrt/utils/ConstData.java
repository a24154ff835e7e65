/*
 * Fixes the download root under the external storage directory; the path is computed once, when
 * the class loads.
 */
package com.dalteza.shishieachrt.utils;

import android.os.Environment;

/**
 * 资源下载目录：每个资源下载、解压到 <目录>/<id>，之后也从这里读
 */
public class ConstData {
    public static final String CACHE_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shishieachrt/book";
    // 解压目录与读取目录是同一个
    public static final String BOOK_FILE_PATH = CACHE_ROOT_PATH;
}
