/*
 * Shows a chooser screen for starting a new feed post. Tapping the background or the close icon
 * dismisses it with a fade. Tapping either create option opens the create-feed deep link, passing
 * along any "feed" parcelable this activity was started with and a feed_type chosen by which
 * option was tapped, and then closes this screen.
 */
package com.welmevio.v1.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.welmevio.v1.R;

public class AddFeedGuideActivity extends Activity implements View.OnClickListener {

    /**
     * Values sent as the feed_type extra: the with-picture row sends 1 and the other row sends 0.
     */
    public static final int FEED_TYPE_NO_PIC = 0;
    public static final int FEED_TYPE_WITH_PIC = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_add_feed_guide);

        findViewById(R.id.id_iv_close_add).setOnClickListener(this);
        findViewById(R.id.ll_create_none_pic_feed).setOnClickListener(this);
        findViewById(R.id.ll_create_with_pic_feed).setOnClickListener(this);
        // The root layout also listens for clicks, so a tap outside the option rows closes the
        // guide the same way the close icon does.
        findViewById(R.id.parent_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent_layout:
            case R.id.id_iv_close_add:
                finish();
                // The fade is applied right after finish, so the screen fades out instead of using
                // the default exit animation.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_create_none_pic_feed:
            case R.id.ll_create_with_pic_feed:
                Intent intent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("welmevio://create_feed"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Forwards whatever feed parcelable came with this activity; if none was sent,
                // getParcelableExtra yields null and that null is what gets stored.
                intent.putExtra("feed",
                        (Parcelable) this.getIntent().getParcelableExtra("feed"));
                intent.putExtra("feed_type", v.getId() == R.id.ll_create_with_pic_feed ?
                        FEED_TYPE_WITH_PIC : FEED_TYPE_NO_PIC);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
