/*
 * AsyncTask that builds a share image on a background thread by stacking an optional user card, a
 * rounded bitmap scaled to screen width and an optional QR card with BitmapUtil. Back on the main
 * thread it saves the result as PNG to outputPath and notifies the listener, but only when
 * setShouldSave(true) was called. All setters must run before execute, since doInBackground reads
 * the fields.
 */
package com.welmevio.v1.lib.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

public class ImageShareTask extends AsyncTask {
    private Context context;
    private OnSaveListener listener;
    private Bitmap roundedBitmap;
    private String firstHeadUrl;
    private String firstName;
    private String firstSubtitle;
    private String secondHeadUrl;
    private String secondName;
    private String secondSubtitle;
    private String outputPath;
    /**
     * Defaults to false, and saveShareBitmap writes nothing unless it is true.
     */
    private boolean shouldSave;   // 已弃用

    public ImageShareTask(Context context) {
        this.context = context;
    }

    public ImageShareTask(Context context, ImageView tmpImg) {
        this.context = context;
    }

    public void setListener(OnSaveListener listener) {
        this.listener = listener;
    }

    public void setOutputPath(String path) {
        this.outputPath = path;
    }

    public void setFirstSource(String headUrl, String name, String subtitle) {
        this.firstHeadUrl = headUrl;
        this.firstName = name;
        this.firstSubtitle = subtitle;
    }

    public void setSecondSource(String headUrl, String name, String subtitle) {
        this.secondHeadUrl = headUrl;
        this.secondName = name;
        this.secondSubtitle = subtitle;
    }

    @Deprecated
    public void setShouldSave(boolean shouldSave) {
        this.shouldSave = shouldSave;
    }

    public void setRoundedBitmap(Bitmap bitmap) {
        // Scaling happens here on the calling thread, to the screen width that DensityUtils
        // caches.
        this.roundedBitmap = BitmapUtil.scaleToWidth(bitmap, DensityUtils.getScreenWidth(context));
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The execute arguments are ignored; everything comes from the fields set beforehand.
        return composeBitmap();
    }

    @Override
    protected void onPostExecute(Object o) {
        Bitmap bitmap = (Bitmap) o;
        // Runs on the main thread; a null result is logged and the listener is not called.
        saveShareBitmap(bitmap);
    }

    protected void saveShareBitmap(Bitmap bitmap) {
        if (shouldSave) {
            if (bitmap != null) {
                // saveBitmap creates the parent folders of outputPath; the listener then receives
                // that same path.
                StorageUtil.saveBitmap(bitmap, outputPath);
                if (listener != null) {
                    listener.onSaved(outputPath);
                }
            } else {
                Logger.error("dev", "create share bitmap fail, return null");
            }
        }
    }

    protected Bitmap composeBitmap(String... params) {
        final BitmapUtil bitmapUtil = new BitmapUtil(context);
        // A null or empty head URL drops that card, and stackVertically receives null in its place.
        Bitmap topBitmap = (TextUtils.isEmpty(firstHeadUrl))
                ? null : bitmapUtil.createUserCard(firstHeadUrl, firstName, firstSubtitle);
        Bitmap bottomBitmap = (TextUtils.isEmpty(secondHeadUrl))
                ? null : bitmapUtil.createQrCard(secondHeadUrl, secondName, secondSubtitle);
        // Order from top to bottom is user card, rounded bitmap, QR card; roundedBitmap is passed
        // as is, null if setRoundedBitmap was never called.
        return bitmapUtil.stackVertically(topBitmap, roundedBitmap, bottomBitmap);
    }

    /**
     * onSaved is called on the main thread from onPostExecute.
     */
    public static interface OnSaveListener {
        void onSaved(String path);
    }
}
