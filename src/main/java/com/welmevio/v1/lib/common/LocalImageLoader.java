/*
 * Scans MediaStore for JPEG and PNG images, newest modified first, on a worker thread that the
 * constructor starts, and groups their file paths by parent folder name in order of first
 * appearance. An entry keyed "all" holds every path. The listener receives the map once, on the
 * worker thread. A null context or listener makes the constructor return without scanning.
 */
package com.welmevio.v1.lib.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalImageLoader {
    private static final String TAG = "FetchImageThread";
    public final static String ALL_FOLDER = "all";
    /**
     * Keyed by the parent folder's name only, so folders with the same name in different places
     * share one list.
     */
    private final LinkedHashMap<String, ArrayList<String>> folderMap = new LinkedHashMap<>();
    private Context context = null;
    private OnPhotosFetchedListener listener;

    public LocalImageLoader(Context context, OnPhotosFetchedListener listener) {
        if (context == null || listener == null) {
            return;
        }
        this.context = context;
        this.listener = listener;
        // The pool receives one task; shutdown right after execute lets that task finish and then
        // lets the pool's threads end.
        ExecutorService threadPool = Executors.newFixedThreadPool(5);
        threadPool.execute(new FetchPhotosTask());
        threadPool.shutdown();
    }

    /**
     * An inner class, so it reads the outer instance's context, listener and folderMap.
     */
    private class FetchPhotosTask implements Runnable {
        @Override
        public void run() {
            Log.d(TAG, "fetchPhotos start");
            if (context == null) {
                return;
            }
            // 全部图片
            ArrayList<String> allPhotos = new ArrayList<>();
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver cr = context.getContentResolver();
            // The selection matches either MIME type through the two arguments, and the sort puts
            // the newest DATE_MODIFIED first.
            Cursor cs = cr.query(mImageUri, new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            if (cs != null && cs.moveToFirst()) {
                do {
                    // 获取图片的路径
                    String path = cs.getString(cs.getColumnIndex(MediaStore.Images.Media.DATA));
                    allPhotos.add(path);
                    File parentFile = new File(path).getParentFile();
                    String fileName = parentFile.getName();
                    int position = fileName.lastIndexOf(File.separatorChar);
                    if (position != -1)
                        fileName = fileName.substring(position + 1);
                    // A folder's list is created the first time one of its images appears, which
                    // fixes the folder's position in the map.
                    ArrayList<String> photoList = folderMap.get(fileName);
                    if (photoList == null) {
                        photoList = new ArrayList<>();
                        folderMap.put(fileName, photoList);
                    }
                    photoList.add(path);
                } while (cs.moveToNext());
            }
            if (cs != null) {
                // Closed before the callback, so the listener never holds an open cursor.
                cs.close();
            }
            // put replaces any list already stored under the same key; a new key goes at the end
            // of the LinkedHashMap.
            folderMap.put(ALL_FOLDER, allPhotos);
            Log.d(TAG, "fetchPhotos finish");
            // Called on the pool thread, so UI updates must be posted to the main thread.
            listener.onPhotosFetched(folderMap);
        }
    }

    public interface OnPhotosFetchedListener {
        void onPhotosFetched(LinkedHashMap<String, ArrayList<String>> photos);
    }
}
