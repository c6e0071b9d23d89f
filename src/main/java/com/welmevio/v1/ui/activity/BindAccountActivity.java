/*
 * Shows the account-binding screen with a single phone row. Its subtitle shows the current user's
 * stored phone, or a fixed unbound label in the gray_596670 color when no phone is stored. Tapping
 * the row opens the bind-phone deep link for a result. A successful result that carries data
 * replaces the subtitle with the returned key_phone value.
 */
package com.welmevio.v1.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.DensityUtils;
import com.welmevio.v1.lib.common.StringUtils;
import com.welmevio.v1.widget.ItemRelativeLayout;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks to recognise the return from the bind-phone
     * screen.
     */
    private static final int REQUEST_BIND_PHONE = 0x0001;
    private static final String unboundLabel = "未绑定";

    private ItemRelativeLayout phoneItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_bind_accout);

        initViews();
    }

    private void initViews() {
        getTitleBar().setTitle("账号绑定");

        phoneItem = (ItemRelativeLayout) this.findViewById(R.id.id_bind_phone);

        // Replaces the row icon's layout params with a 30dp square, vertically centred, with a
        // 30dp left margin; dp2px converts these sizes to pixels for the screen density.
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(
                DensityUtils.dp2px(this, 30),
                DensityUtils.dp2px(this, 30)
        );
        iconLp.addRule(RelativeLayout.CENTER_VERTICAL);
        iconLp.setMargins(DensityUtils.dp2px(this, 30), 0, 0, 0);
        phoneItem.getIcon().setLayoutParams(iconLp);
        phoneItem.setTitleColor(getResources().getColor(R.color.gray_596670));
        phoneItem.setItem(R.drawable.me_icon_shouji2_3x, "手机号", "");
        // An empty stored phone picks the unbound label in gray_596670; otherwise the number
        // itself is shown in gray_be.
        if (StringUtils.isEmpty(
                AccountManager.getInstance().getCurrentUser().getPhone())) {
            phoneItem.setSubtitleColor(getResources().getColor(R.color.gray_596670));
            phoneItem.setSubtitle(unboundLabel);
        } else {
            phoneItem.setSubtitleColor(getResources().getColor(R.color.gray_be));
            phoneItem.setSubtitle(AccountManager.getInstance().getCurrentUser().getPhone());
        }
        phoneItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_bind_phone:
                Intent intent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("welmevio://bind_phone"));
                startActivityForResult(intent, REQUEST_BIND_PHONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return with a non-null intent updates the subtitle; a cancelled bind
        // leaves the previous text in place.
        if (requestCode == REQUEST_BIND_PHONE &&
                resultCode == RESULT_OK && data != null) {
            phoneItem.setSubtitle(
                    data.getStringExtra("key_phone"));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
