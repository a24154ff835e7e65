/*
 * Builds a small zip in memory and unzips it with FileUtils into BOOK_FILE_PATH/901. The files are
 * then found and read back under CACHE_ROOT_PATH/901, so the test relies on both paths naming the
 * same folder. The test then checks that a half-written zip, a file that is not a zip and a
 * missing file each make upZipFile return false, and that deleteFile removes the unpacked folder
 * with its contents.
 */
package com.dalteza.shishieachrt.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cache rules the resource cards and text rest on: unzip into BOOK_FILE_PATH/<id>, read back from CACHE_ROOT_PATH/<id>, delete. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void unzipReadBackFailAndDelete() throws Exception {
        // Is about 7 KB with two-byte UTF-8 characters, so reading it back checks that a long
        // multi-byte file comes back unchanged.
        String text = "一闪一闪亮晶晶 " + "xiǎo xīng xīng ".repeat(400);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("sub/"));
            zip.putNextEntry(new ZipEntry("sub/a.lrc"));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            // The parent folders of this entry must be created during unzipping, because no folder
            // entry comes before it.
            zip.putNextEntry(new ZipEntry("deep/er/b.txt")); // no folder entry before it
            zip.write("b".getBytes(StandardCharsets.UTF_8));
        }
        File dir = new File(ConstData.CACHE_ROOT_PATH);
        dir.mkdirs();
        File zip = new File(dir, "t.zip");
        Files.write(zip.toPath(), bytes.toByteArray());

        assertTrue(FileUtils.upZipFile(zip.getPath(), ConstData.BOOK_FILE_PATH + "/901"));
        assertTrue(FileUtils.isFileExist("901", ConstData.CACHE_ROOT_PATH));
        assertTrue(FileUtils.isFileExist("a.lrc", ConstData.CACHE_ROOT_PATH + "/901/sub"));
        assertFalse(FileUtils.isFileExist("c.lrc", ConstData.CACHE_ROOT_PATH + "/901/sub"));
        assertEquals(text, FileUtils.getFileFromSD(ConstData.CACHE_ROOT_PATH + "/901/sub/a.lrc"));
        assertEquals("b", FileUtils.getFileFromSD(ConstData.CACHE_ROOT_PATH + "/901/deep/er/b.txt"));
        // A missing file reads as an empty string instead of throwing.
        assertEquals("", FileUtils.getFileFromSD(ConstData.CACHE_ROOT_PATH + "/901/none.json"));

        // a download cut short, a page that is not a zip, and no file at all
        Files.write(zip.toPath(), Arrays.copyOf(bytes.toByteArray(), bytes.size() / 2));
        // Keeps only the first half of the zip bytes.
        assertFalse(FileUtils.upZipFile(zip.getPath(), ConstData.BOOK_FILE_PATH + "/902"));
        Files.write(zip.toPath(), "<html>404</html>".getBytes(StandardCharsets.UTF_8));
        assertFalse(FileUtils.upZipFile(zip.getPath(), ConstData.BOOK_FILE_PATH + "/902"));
        assertFalse(FileUtils.upZipFile(dir + "/none.zip", ConstData.BOOK_FILE_PATH + "/903"));

        // The folder holds subfolders and files, so it is gone afterwards only if the delete goes
        // through its contents.
        FileUtils.deleteFile(new File(ConstData.BOOK_FILE_PATH + "/901"));
        assertFalse(FileUtils.isFileExist("901", ConstData.CACHE_ROOT_PATH));
        zip.delete();
    }
}
