/*
 * Queries MediaStore for external JPEG and PNG images, newest modified first, and groups them into
 * Folders keyed by absolute parent directory path. A synthetic all-images folder, whose name and
 * key are the same fixed string, also receives every image, sharing the same ImageItem objects as
 * the per-directory folders, so both lists keep the query's date order.
 */
package com.tools.photopicker.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tools.photopicker.model.Folder;
import com.tools.photopicker.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderScanner {
    public static Map<String,Folder> loadFolders(Context context){
        Map<String,Folder> folderMap=new HashMap<>();
        //默认的"所有图片"
        Folder defaultFolder=new Folder();
        defaultFolder.setName("所有图片");
        defaultFolder.setPath("所有图片");
        defaultFolder.setImages(new ArrayList<ImageItem>());
        folderMap.put(defaultFolder.getPath(),defaultFolder);
        // 扫描图片
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        //只查询jpeg和png的图片
        Cursor cursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + " in(?, ?)",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED+" desc");
        // The DATA column gives each image's file system path.
        int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

        while (cursor.moveToNext()) {
            String imgPath = cursor.getString(dataIndex);
            File parentFile = new File(imgPath).getParentFile();
            // An image whose path has no parent directory is skipped and lands in no folder, not
            // even the all-images one.
            if (parentFile == null) {
                continue;
            }
            String dirPath = parentFile.getAbsolutePath();
            //文件夹已存在，直接加入图片
            if (folderMap.containsKey(dirPath)) {
                ImageItem image=new ImageItem(imgPath);
                folderMap.get(dirPath).getImages().add(image);
                folderMap.get(defaultFolder.getPath()).getImages().add(image);
                continue;
            }
            Folder folder=new Folder();
            //给相应的文件夹放置图片
            List<ImageItem> images=new ArrayList<>();
            ImageItem image=new ImageItem(imgPath);
            images.add(image);
            folder.setImages(images);
            folder.setPath(dirPath);
            // The display name is the last path segment, e.g. /storage/emulated/0/DCIM/Camera
            // gives Camera.
            folder.setName(dirPath.substring(dirPath.lastIndexOf(File.separator) + 1, dirPath.length()));
            folderMap.put(dirPath,folder);
            folderMap.get(defaultFolder.getPath()).getImages().add(image);
        }
        cursor.close();
        // The returned HashMap keeps no order among folders.
        return folderMap;
    }
}
