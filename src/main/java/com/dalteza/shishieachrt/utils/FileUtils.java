/*
 * Helpers for downloaded resources: checking that a file exists, extracting a zip into a folder,
 * deleting files recursively and reading a whole file as UTF-8 text.
 */
package com.dalteza.shishieachrt.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 资源文件：是否存在、解压、删除、读取文本
 */
public class FileUtils {

    /**
     * dir 目录下是否有名为 name 的文件或目录
     */
    public static boolean isFileExist(String name, String dir) {
        return new File(dir, name).exists();
    }

    /**
     * 把 zipPath 的每一项解压到 folderPath 下（按需建目录），成功返回 true；不是 zip 文件时返回 false
     */
    public static boolean upZipFile(String zipPath, String folderPath) {
        // One buffer is reused for every entry.
        byte[] buffer = new byte[8192];
        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entry names are joined to folderPath as given, so nested names recreate their
                // folders there.
                File out = new File(folderPath, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A file entry can come before any entry for its directory, so the parent folders
                // are created here.
                out.getParentFile().mkdirs();
                try (InputStream is = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除文件；是目录时连同里面的内容一起删除
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first because File.delete fails on a directory that is not empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // The result of delete is ignored, so a file that cannot be removed stays without any
        // notice.
        file.delete();
    }

    /**
     * 按 UTF-8 读出整个文件的文本；读不到时返回 ""
     */
    public static String getFileFromSD(String path) {
        // A missing file throws FileNotFoundException, which the catch turns into an empty string.
        try (InputStream is = new FileInputStream(path)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // Decoding once at the end keeps multi-byte characters whole even when a read splits
            // them.
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
