/*
 * Fresco controller listener for the photo viewer: when the final image is set, it passes the
 * image's width and height to photoView's a method.
 */
package com.welmevio.v1.ui.activity;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import me.relex.photodraweeview.PhotoDraweeView;

class PhotoShowImageListener extends BaseControllerListener<ImageInfo> {

    final PhotoShowActivity activity;
    final PhotoDraweeView photoView;

    PhotoShowImageListener(PhotoShowActivity activity, PhotoDraweeView photoView) {
        this.activity = activity;
        this.photoView = photoView;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        super.onFinalImageSet(id, imageInfo, anim);
        // If either value is null the method returns early, so nothing is passed when image info
        // is missing.
        if (imageInfo == null || photoView == null) {
            return;
        }
        photoView.a(imageInfo.getWidth(), imageInfo.getHeight());
    }

}
