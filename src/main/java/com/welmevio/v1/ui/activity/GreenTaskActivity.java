/*
 * Shows two starter tasks, each built from a shared row layout whose title and subtitle are filled
 * with the task name and its points reward, and gives each row a click listener that receives this
 * activity.
 */
package com.welmevio.v1.ui.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;

public class GreenTaskActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_green_task);
        getTitleBar().setTitle("新手任务");

        // Both rows reuse the same child ids, so each lookup is scoped to its own row rather than
        // to the whole screen.
        RelativeLayout userInfoItem = findViewById(R.id.id_user_info);
        TextView titleItem1 = userInfoItem.findViewById(R.id.title);
        titleItem1.setText("完善个人信息");
        TextView contentItem1 = userInfoItem.findViewById(R.id.subtitle);
        contentItem1.setText("+10分");
        userInfoItem.setOnClickListener(new ProfileOrRegisterClickListener(this));

        RelativeLayout bindAccountItem = findViewById(R.id.id_bind_account);
        TextView titleItem2 = bindAccountItem.findViewById(R.id.title);
        titleItem2.setText("绑定账号");
        TextView contentItem2 = bindAccountItem.findViewById(R.id.subtitle);
        contentItem2.setText("+50分");
        bindAccountItem.setOnClickListener(new BindItemClickListener(this));
    }
}
