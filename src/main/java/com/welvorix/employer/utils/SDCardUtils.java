/*
 * Reports free space in megabytes on mounted external storage, or on the data partition when none
 * is mounted, and returns 0 if StatFs rejects the path.
 */
package com.welvorix.employer.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 存储空间
 */
public class SDCardUtils {

    /**
     * 可用存储空间（MB）；没有SD卡时取内部存储
     */
    public static double getAvailableSize() {
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = Environment.getExternalStorageDirectory();
        } else {
            dir = Environment.getDataDirectory();
        }
        try {
            StatFs stat = new StatFs(dir.getPath());
            long bytes = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
            // Example: 2,000,000 free blocks of 4096 bytes give 8,192,000,000 bytes, which is
            // 7812.5 MB.
            return bytes / 1024.0 / 1024.0;
        } catch (IllegalArgumentException e) {
            LogUtils.e("SDCardUtils", e.toString());
            return 0;
        }
    }
}
