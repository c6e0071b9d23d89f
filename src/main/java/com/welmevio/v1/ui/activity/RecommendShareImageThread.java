/*
 * Builds the invite share image on a background thread. It decodes the share background, draws the
 * current user's invite code on it, and then passes it, along with the user's avatar and nickname,
 * to an ImageShareTask. The task saves the result to a per-user file and reports the path through
 * RecommendShareCallback.
 */
package com.welmevio.v1.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;

import com.welmevio.v1.R;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.BitmapUtil;
import com.welmevio.v1.lib.common.ImageShareTask;
import com.welmevio.v1.lib.common.StorageUtil;

class RecommendShareImageThread extends Thread {

    final RecommendActivity activity;

    RecommendShareImageThread(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        float density = UJApplication.getInstance().getDensity();
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.sharebg);
        Paint textPaint = new Paint();
        // Sizes scale with screen density. For example, at density 2 the text is 60 px and the
        // drawing offsets are 220 and 490.
        textPaint.setTextSize(30 * density);
        textPaint.setColor(Color.parseColor("#000000"));
        // Draw the invite code onto the share background
        bitmap = BitmapUtil.drawTextOnBitmap(bitmap, AccountManager.getInstance().getCurrentUser().getInvite_code(), 110 * density, 245 * density, textPaint);

        ImageShareTask task = new ImageShareTask(activity);
        task.setFirstSource(AccountManager.getInstance().getCurrentUser().getPic(),
                AccountManager.getInstance().getCurrentUser().getNickname(),
                "邀你一起使用【六赫兹】");
        task.setRoundedBitmap(bitmap);
        task.setShouldSave(true);
        // The file name is the user's uid followed by recommend.jpg inside the save directory, so
        // each uid gets its own file.
        task.setOutputPath(StorageUtil.getSaveDir() + AccountManager.getInstance().getCurrentUser().getUid() + "recommend.jpg");
        task.setListener(new RecommendShareCallback(this));

        task.execute();
    }

}
