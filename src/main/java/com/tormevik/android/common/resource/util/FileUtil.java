/*
 * Static file helpers over java.io.File: size and suffix lookups, recursive deletion, chunked
 * copying, whole-file Base64 encoding, and handing a file to another app through an ACTION_VIEW
 * chooser. openLocalFile reuses getFileSuffix to pick a MIME type and gets the shareable Uri from
 * CameraCompatUtil.getUriForFile. IO errors while copying or encoding are caught and turned into
 * false or null.
 */
package com.tormevik.android.common.resource.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 文件工具：大小、后缀、复制、删除、Base64、用其他应用打开
 */
public class FileUtil {

    /**
     * 文件大小（字节），文件不存在时为 0
     */
    public static long getFileSize(File file) {
        // A directory also yields 0, since only regular files pass the isFile check.
        return file != null && file.exists() && file.isFile() ? file.length() : 0;
    }

    /**
     * 文件后缀（含点，如 .mp4），没有后缀时为空字符串
     */
    public static String getFileSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Taking the name first means dots in folder names are ignored: "a.b/readme" gives "".
        // Likewise "x/archive.tar.gz" gives ".gz", and "x/.nomedia" gives ".nomedia" because a dot
        // at index 0 still counts.
        String name = new File(path).getName();
        int index = name.lastIndexOf('.');
        return index >= 0 ? name.substring(index) : "";
    }

    /**
     * 删除文件，或递归删除文件夹中的内容
     *
     * @param deleteThisPath 是否连同该文件夹本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        deleteFile(new File(filePath), deleteThisPath);
    }

    /**
     * Depth-first: children are always deleted with deleteThis true, so only the top folder can be
     * kept. A plain file is deleted even when deleteThis is false; delete results are ignored, so
     * an item that fails to delete stays without notice.
     */
    private static void deleteFile(File file, boolean deleteThis) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child, true);
                }
            }
        }
        if (deleteThis || file.isFile()) {
            file.delete();
        }
    }

    /**
     * 复制文件
     *
     * @param overwrite 目标已存在时是否覆盖
     * @return 是否复制成功
     */
    public static boolean copyFile(String srcPath, String destPath, boolean overwrite) {
        File src = new File(srcPath);
        File dest = new File(destPath);
        if (!src.isFile()) {
            return false;
        }
        if (dest.exists()) {
            if (!overwrite) {
                return false;
            }
            // The old destination is removed before writing and is not restored if the copy later
            // fails.
            dest.delete();
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if it fails, opening the output stream throws and
            // the method returns false.
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written destination file can remain after a failure here.
            return false;
        }
    }

    /**
     * 文件内容的 Base64 编码（不换行），读取失败时为 null
     */
    public static String fileToBase64(String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length at open time; reading stops at end of stream or
            // when the buffer is full, and only offset bytes are encoded, so a file that shrinks
            // meanwhile still encodes what was read.
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int len;
            while (offset < data.length && (len = in.read(data, offset, data.length - offset)) != -1) {
                offset += len;
            }
            return Base64.encodeToString(data, 0, offset, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 用能打开该类型文件的其他应用打开本地文件（通过 FileProvider 的 content 地址交给对方）
     */
    public static void openLocalFile(Activity activity, String filePath) {
        File file = new File(filePath);
        String extension = getFileSuffix(filePath).replace(".", "").toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(CameraCompatUtil.getUriForFile(activity, file), TextUtils.isEmpty(mimeType) ? "*/*" : mimeType);
        // The read grant lets the receiving app open the content Uri without needing its own
        // storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, "打开文件"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
