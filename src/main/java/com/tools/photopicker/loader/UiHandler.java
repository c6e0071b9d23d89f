/*
 * Applies a loaded bitmap to its ImageView on the thread whose Looper it was created on, skipping
 * stale results.
 */
package com.tools.photopicker.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

 class UiHandler extends Handler {
    final ImageLoader loader;
    UiHandler(ImageLoader loader) {
        super();
        this.loader = loader;
    }
    @Override
    public void handleMessage(Message msg) {
        ImageLoader.ResultHolder holder = (ImageLoader.ResultHolder) msg.obj;
        String path = holder.url;
        ImageView view = holder.imageView;
        Bitmap bitmap= holder.bitmap;
        // The bitmap is set only if the view still exists and its tag equals the result's url; a
        // view re-tagged by a later display call keeps its newer image.
        if (view != null && bitmap != null && !TextUtils.isEmpty(path) && path.equals(view.getTag().toString())) {
            view.setImageBitmap(bitmap);
        }
    }
}
