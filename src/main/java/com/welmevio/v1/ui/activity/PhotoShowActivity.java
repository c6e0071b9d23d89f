/*
 * Shows one image full screen in a zoomable Fresco view, loading it from the "img_url" extra
 * through FileUtils.toUri. The controller gets a listener tied to the view, and the view gets a
 * tap listener; both listener classes take this activity. Leaving with back plays a fade
 * transition.
 */
package com.welmevio.v1.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.welmevio.v1.R;
import com.welmevio.v1.lib.common.FileUtils;

import me.relex.photodraweeview.PhotoDraweeView;

public class PhotoShowActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_activity_photo);
        PhotoDraweeView photoDraweeView = (PhotoDraweeView) findViewById(R.id.image);
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        String imgurl = getIntent().getStringExtra("img_url");
        controllerBuilder.setUri(FileUtils.toUri(imgurl));
        // Passing the old controller lets Fresco reuse it instead of building a fresh one.
        controllerBuilder.setOldController(photoDraweeView.getController());
        controllerBuilder.setControllerListener(new PhotoShowImageListener(this, photoDraweeView));
        photoDraweeView.setController(controllerBuilder.build());
        photoDraweeView.setOnViewTapListener(new PhotoShowTapListener(this));
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so that the fade replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
