package com.welmevio.v1.ui.content;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmevio.v1.R;
import com.welmevio.v1.lib.common.AppUtils;
import com.welmevio.v1.ui.activity.MoreContainerActivity;

/**
 * 关于我们
 */
public class AboutUsFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout itemPraise;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_about_us, container, false);

        itemPraise = (RelativeLayout) rootView.findViewById(R.id.id_item_priase);
        ((TextView)itemPraise.findViewById(R.id.title)).setText("喜欢六赫兹给好评");
        ((TextView)itemPraise.findViewById(R.id.subtitle)).setVisibility(View.INVISIBLE);
        itemPraise.setOnClickListener(this);


        TextView gotoPolicies =(TextView)rootView.findViewById(R.id.id_privacy_policies);
        gotoPolicies.setOnClickListener(this);

        TextView gotoAgreement =(TextView)rootView.findViewById(R.id.id_user_agreement);
        gotoAgreement.setOnClickListener(this);

        gotoPolicies.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        gotoAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        TextView tvversion = (TextView)rootView.findViewById(R.id.tv_version);
        String version = AppUtils.getVersionName();

        tvversion.setText(version);
        return rootView;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        Intent intent;
        switch (id){
            case R.id.id_item_priase:
                AppUtils.openAppStore();
                break;
            case R.id.id_privacy_policies:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://more_container"));
                intent.putExtra("title", "隐私条款");
                intent.putExtra("type", MoreContainerActivity.TYPE_PRIVACY);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.id_user_agreement:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://more_container"));
                intent.putExtra("title", "用户协议");
                intent.putExtra("type", MoreContainerActivity.TYPE_AGREEMENT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:

        }

    }
}
