/*
 * Measures and clears cache directories without keeping any state. getFolderSize walks a tree
 * recursively and sums file lengths, getFormatSize turns the byte count into an M or G label, and
 * deleteFolderFile empties a tree, removing the root as well when asked.
 */
package com.quanenor.mllive.utils;

import java.io.File;
import java.util.Locale;

/**
 * 缓存目录的大小统计与清理
 */
public class CacheManager {

    /**
     * 删除目录下的所有文件和子目录；deleteThisPath 为 true 时连目录本身一起删除。
     * 传入的是文件时直接删除该文件。
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        // A null or empty path does nothing.
        if (filePath == null || filePath.length() == 0) {
            return;
        }
        deleteFile(new File(filePath), deleteThisPath);
    }

    /**
     * Children are always deleted with true; only the top directory may be kept. Contents go first
     * because File.delete cannot remove a non-empty directory, and a failed delete is not
     * reported.
     */
    private static void deleteFile(File file, boolean deleteThis) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error, and the loop is then skipped.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child, true);
                }
            }
            if (deleteThis) {
                file.delete();
            }
        } else {
            file.delete();
        }
    }

    /**
     * 文件或目录（含子目录）的总字节数
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // Example: a directory holding files of 1000 and 2048 bytes returns 3048.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转成显示文本：不足 1G 用 M 表示、保留一位小数（如 "0.0M"、"12.3M"），否则用 G、保留两位小数
     */
    public static String getFormatSize(double size) {
        // Example: 5,242,880 bytes gives "5.0M", and 2,147,483,648 bytes gives 2048 MB, shown as
        // "2.00G". Locale.US keeps the dot as the decimal separator.
        double mb = size / 1024 / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fM", mb);
        }
        return String.format(Locale.US, "%.2fG", mb / 1024);
    }
}
