/*
 * Shows the user's two connection groups and opens MyConnectionActivity for either one. onCreate
 * wires the two group views to this activity's click handler. It also sends a relation query built
 * from the current user's uid and token, and the response goes to separate success and error
 * listener classes. onClick passes the chosen list and its type constant as extras.
 */
package com.welmevio.v1.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.model.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PeopleHubActivity extends BaseActivity implements View.OnClickListener{

    TextView grandsonNumView;
    TextView sonNumView;
    View sonView;
    View grandsonView;
    View sonLayout;
    View grandsonLayout;
    int grandsonCount;
    int sonCount;
    /**
     * Not assigned in this class. onClick sends whatever they hold, and a null list reaches
     * MyConnectionActivity, which then shows an empty grid.
     */
    List<MyConnectionActivity.Connection> sons;
    List<MyConnectionActivity.Connection> grandsons;

	private ArrayList<User> users = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_people_hub);
		getTitleBar().setTitle("我的人脉");
        sonView = findViewById(R.id.son);
        grandsonView = findViewById(R.id.grandson);
        grandsonLayout = findViewById(R.id.leftll2);
        sonLayout = findViewById(R.id.leftll);

        sonView.setOnClickListener(this);
        grandsonView.setOnClickListener(this);

        // The request is queued before the number views are looked up. Responses arrive on the
        // main thread only after onCreate returns, so these views exist by then.
        loadRelations();

        grandsonNumView = (TextView) findViewById(R.id.grandson_num);
        sonNumView = (TextView) findViewById(R.id.son_num);
	}

    /**
     * 加载人脉关系
     */
    private void loadRelations(){
        String uid = "uid=" + AccountManager.getInstance().getCurrentUser().getUid();
        String token = "&token=" + AccountManager.getInstance().getCurrentUser().getToken();
        String url = "http://203.0.113.10/6hz/user/queryrelation?" + uid + token;

        JsonObjectRequest request = new JsonObjectRequest(url, null, new PeopleHubSuccessListener(this), new PeopleHubErrorListener(this));
        UJApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        // The view intent is built before the switch so that both cases share it. The type
        // constant decides the title in MyConnectionActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://my_connection"));
        switch (v.getId()) {
            case R.id.son:
                intent.putExtra("type", MyConnectionActivity.TYPE_SON);
                // The list is cast to Serializable to go in the extra, and MyConnectionActivity
                // casts it back to a List of Connection.
                intent.putExtra("items", (Serializable) sons);
                break;
            case R.id.grandson:
                intent.putExtra("type", MyConnectionActivity.TYPE_GRANDSON);
                intent.putExtra("items", (Serializable) grandsons);
                break;
        }
        startActivity(intent);
    }
}
