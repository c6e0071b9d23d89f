/*
 * Clears app storage areas recursively, measures and formats folder sizes, writes bitmaps as PNG
 * and picks a folder for share images. Two static paths are set in the static initializer: one
 * folder on shared external storage and the app's own external Pictures folder. getSaveDir prefers
 * the shared folder while storage is mounted and more than 20 MB is free, otherwise the app
 * folder; clearShareCache deletes both.
 */
package com.welmevio.v1.lib.common;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.welmevio.v1.base.UJApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

public class StorageUtil {
    private static final String TAG = StorageUtil.class.getSimpleName();
    public static String sharePicDir;
    public static String picturesDir;

    static {
        sharePicDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/welmevio/sharePic/";
        // Runs the first time the class is used, so the application instance must already exist
        // then.
        picturesDir = UJApplication.getInstance()
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator;
    }

    /**
     * 清理应用缓存
     */
    public static void clearAppCache(Context context) {
        clearDirectory(context.getCacheDir());
    }

    /**
     * 清理应用数据库
     */
    public static void clearDatabases(Context context) {
        // The path is built by hand from the package name under /data/data.
        clearDirectory(new File("/data/data/" + context.getPackageName() + "/databases"));
    }

    /**
     * 清理应用偏好内容
     */
    public static void clearSharedPrefs(Context context) {
        clearDirectory(new File("/data/data/" + context.getPackageName() + "/shared_prefs"));
    }

    public static void deleteDatabase(Context context, String dbName) {
        context.deleteDatabase(dbName);
    }

    /**
     * 清理应用内文件
     */
    public static void clearFiles(Context context) {
        clearDirectory(context.getFilesDir());
    }

    /**
     * 清理外部缓存数据，外存卡挂载不可用则不执行清理
     */
    public static void clearExternalCache(Context context) {
        // Only MEDIA_MOUNTED, meaning mounted read-write, passes; read-only or removed storage is
        // skipped.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            clearDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 清理特定路径
     */
    public static void clearPath(String path) {
        clearDirectory(new File(path));
    }

    /**
     * 清理应用数据
     */
    public static void clearAppData(Context context, String... paths) {
        // Each step deletes the directory itself, not just its contents.
        clearAppCache(context);
        clearExternalCache(context);
        clearDatabases(context);
        clearSharedPrefs(context);
        clearFiles(context);

        // A null varargs array is skipped, but each element must be a non-null path.
        if (paths != null) {
            for (String path : paths) {
                clearPath(path);
            }
        }
    }

    /**
     * Depth-first: files go first, then subfolders are cleared recursively, then the directory
     * itself is deleted; delete results are not checked.
     */
    private static void clearDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }

        // listFiles returns null for a plain file, so a file passed here is simply deleted by the
        // final step.
        File[] files = dir.listFiles();

        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    clearDirectory(file);
                }
            }
        }

        dir.delete();
    }

    /**
     * Sums file lengths recursively. Any exception, such as a null dir or an unreadable folder
     * whose listFiles is null, is caught and the sum so far is returned, so a null dir gives 0.
     */
    public static long getFolderSize(File dir) throws Exception {
        long size = 0;
        try {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size = size + getFolderSize(files[i]);
                } else {
                    size = size + files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 删除文件夹
     *
     * @param filePathAndName String 文件夹路径及名称 如c:/myf
     * @param containsSelf    是否连自己的文件夹一起删除
     */
    public static void deletePath(String filePathAndName, boolean containsSelf) {
        // A null or empty path does nothing.
        if (StringUtils.isEmpty(filePathAndName)) {
            return;
        }

        try {
            File file = new File(filePathAndName);
            // Children are deleted first, each with containsSelf true, so the whole tree is
            // removed from the bottom up.
            if (file.isDirectory()) {
                File[] temps = file.listFiles();
                for (int i = 0; i < temps.length; i++) {
                    deletePath(temps[i].getAbsolutePath(), true);
                }
            }
            if (containsSelf) {
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    File[] subFiles = file.listFiles();
                    // The folder is deleted only once it is empty, so any child that could not be
                    // deleted keeps its folder in place.
                    if (subFiles.length == 0) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each unit is 1024 of the one before. 512 gives "512.0Byte" because a double is concatenated;
     * 1536 gives 1.5 KB, printed "1.50KB".
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building from Double.toString rounds the decimal that is printed: 1.005 becomes
            // 1.01, while the exact binary value would round to 1.00.
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(megaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result = new BigDecimal(Double.toString(gigaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result = new BigDecimal(teraBytes);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * Returns an empty string when anything fails.
     */
    public static String getFormattedSize(File dir) {
        try {
            return formatSize(getFolderSize(dir));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Creates missing parent folders, writes PNG, where the quality of 100 is ignored because PNG
     * is lossless, and returns true only after the stream is closed; an IOException returns false.
     */
    public static boolean saveBitmap(Bitmap bitmap, String savePath) {
        FileOutputStream fos;
        try {
            File file = new File(savePath);

            File parentFile = new File(file.getParent());
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            fos = new FileOutputStream(savePath);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * SD被保留路径：picturesDir
     */
    public static String saveProfileBitmap(Context context, Bitmap bitmap) {
        // Returned as an empty string when bitmap or context is null.
        String strPathProfile = "";

        if (bitmap == null || context == null) {
            return strPathProfile;
        }

        ContextWrapper cw = new ContextWrapper(context);

        File dir = cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The file name is fixed, so each call replaces the previous profile image.
        File file = new File(dir, "profile.jpg");
        if (file.exists()) {
            // remove existing file first
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        strPathProfile = file.getAbsolutePath();

        return strPathProfile;
    }

    //是否挂载
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    //获取可用空间
    public static long getExternalAvailableSize() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (externalStorageDirectory == null) {
            return 0L;
        }

        StatFs stats = new StatFs(externalStorageDirectory.getPath());
        return computeAvailableBytes(stats.getAvailableBlocks(), stats.getBlockSize());
    }

    /**
     * Each factor is divided by 1024 with integer division before multiplying: 51200 blocks of
     * 4096 bytes give 50 × 4 = 200.
     */
    private static long computeAvailableBytes(long blocks, long blockSize) {
        long availableBlocks = blocks / 1024;
        long size = blockSize / 1024;
        return availableBlocks * size; // MB
    }

    public static String getSaveDir() { // SD卡挂载且空间足够时放到外存卡，否则放到应用目录下
        // The threshold of 20 is compared with the value in MB from getExternalAvailableSize.
        return isExternalStorageMounted() && getExternalAvailableSize() > 20 ? sharePicDir
                : picturesDir;
    }

    public static void clearShareCache() {
        // Both folders are removed along with their contents; saveBitmap creates the parent
        // folders again on the next save.
        deletePath(sharePicDir, true);
        deletePath(picturesDir, true);
    }

    //判断文件是否存在
    public static boolean fileExists(String filename) {
        // True only for an existing regular file; directories, null and empty names give false.
        if (!TextUtils.isEmpty(filename)) {
            File f = new File(filename);

            if (f.exists() && f.isFile())
                return true;
        }

        return false;
    }
}
