/*
 * A "more" menu of six rows built from one shared row layout: each row gets its title, has its
 * subtitle hidden and uses this activity as its click listener. Five of the rows open one
 * container screen through a custom-scheme intent, passing the row's title and a
 * MoreContainerActivity type constant. The rate row instead calls AppUtils.openAppStore and starts
 * no screen.
 */
package com.welmevio.v1.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;
import com.welmevio.v1.lib.common.AppUtils;

public class MoreActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout userAgreementItem;
    private RelativeLayout privacyItem;
    private RelativeLayout feedbackItem;
    private RelativeLayout rateItem;
    private RelativeLayout aboutUsItem;
    private RelativeLayout joinUsItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_more);
        getTitleBar().setTitle("更多");

        // Child ids repeat in every row, so each title and subtitle lookup is scoped to its row.
        userAgreementItem = findViewById(R.id.id_item1);
        TextView userAgreementTitle = userAgreementItem.findViewById(R.id.title);
        userAgreementTitle.setText("用户协议");
        TextView userAgreementContent = userAgreementItem.findViewById(R.id.subtitle);
        // INVISIBLE keeps the space the subtitle takes in the layout, unlike GONE, so the row's
        // layout is unchanged.
        userAgreementContent.setVisibility(View.INVISIBLE);
        userAgreementItem.setOnClickListener(this);

        privacyItem = findViewById(R.id.id_item2);
        TextView privacyTitle = privacyItem.findViewById(R.id.title);
        privacyTitle.setText("隐私条款");
        TextView privacyContent = privacyItem.findViewById(R.id.subtitle);
        privacyContent.setVisibility(View.INVISIBLE);
        privacyItem.setOnClickListener(this);

        feedbackItem = findViewById(R.id.id_item3);
        TextView feedbackTitle = feedbackItem.findViewById(R.id.title);
        feedbackTitle.setText("意见反馈");
        TextView feedbackContent = feedbackItem.findViewById(R.id.subtitle);
        feedbackContent.setVisibility(View.INVISIBLE);
        feedbackItem.setOnClickListener(this);

        rateItem = findViewById(R.id.id_item4);
        TextView rateTitle = rateItem.findViewById(R.id.title);
        rateTitle.setText("给好评");
        TextView rateContent = rateItem.findViewById(R.id.subtitle);
        rateContent.setVisibility(View.INVISIBLE);
        rateItem.setOnClickListener(this);

        aboutUsItem = findViewById(R.id.id_item5);
        TextView aboutUsTitle = aboutUsItem.findViewById(R.id.title);
        aboutUsTitle.setText("关于我们");
        TextView aboutUsContent = aboutUsItem.findViewById(R.id.subtitle);
        aboutUsContent.setVisibility(View.INVISIBLE);
        aboutUsItem.setOnClickListener(this);

        joinUsItem = findViewById(R.id.id_item6);
        TextView joinUsTitle = joinUsItem.findViewById(R.id.title);
        joinUsTitle.setText("加入我们");
        TextView joinUsContent = joinUsItem.findViewById(R.id.subtitle);
        joinUsContent.setVisibility(View.INVISIBLE);
        joinUsItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The intent is built before the switch, so each page row only adds its two extras; the
        // title extra matches the row's own label.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://more_container"));
        switch (view.getId()) {
            case R.id.id_item1:
                intent.putExtra("title", "用户协议");
                intent.putExtra("type", MoreContainerActivity.TYPE_AGREEMENT);
                break;
            case R.id.id_item2:
                intent.putExtra("title", "隐私条款");
                intent.putExtra("type", MoreContainerActivity.TYPE_PRIVACY);
                break;
            case R.id.id_item3:
                intent.putExtra("title", "意见反馈");
                intent.putExtra("type", MoreContainerActivity.TYPE_FEEDBACK);
                break;
            case R.id.id_item4:
                // Returns before the shared start below, so no container screen opens for this
                // row.
                AppUtils.openAppStore();
                return;
            case R.id.id_item5:
                intent.putExtra("title", "关于我们");
                intent.putExtra("type", MoreContainerActivity.TYPE_ABOUT_US);
                break;
            case R.id.id_item6:
                intent.putExtra("title", "加入我们");
                intent.putExtra("type", MoreContainerActivity.TYPE_JOBS);
                break;
        }
        // NEW_TASK applies to every container launch; for example, tapping the privacy row starts
        // the container with the privacy title and TYPE_PRIVACY.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
