package com.welmevio.v1.ui.content;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.welmevio.v1.lib.common.AccountManager;

import org.json.JSONObject;

class MessageNumSuccessListener implements Response.Listener<JSONObject> {

    private final MeFragment owner;
    MessageNumSuccessListener(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {

        if (AccountManager.getInstance().isSuccess(response)){
            int num = response.optInt("data");
            String str;
            if (num<=0){
                owner.newsNumText.setVisibility(View.GONE);
                str="";
            }else{
                owner.newsNumText.setVisibility(View.VISIBLE);
                if (num>=100){
                    str="……";
                }else {
                    str=String.valueOf(num);
                }
            }
            owner.newsNumText.setText(str);
        }else{
            owner.newsNumText.setVisibility(View.GONE);
            Toast.makeText(owner.getActivity(), response.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
