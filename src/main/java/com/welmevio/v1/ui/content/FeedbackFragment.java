/*
 * Collects a suggestion and contact text and sends them to the server as a GET query. bindViews
 * wires a submit button that stays unselected and unclickable until the advice field has text.
 * onClick routes that button to submitFeedback, which URL-encodes both fields, adds the current
 * user's uid and token, and queues a Volley request. The two submit listeners then report the
 * outcome: success closes the activity, and failure only logs.
 */
package com.welmevio.v1.ui.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.toolbox.JsonObjectRequest;
import com.welmevio.v1.R;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.AccountManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FeedbackFragment extends Fragment implements View.OnClickListener {
    EditText adviceEdit, contactEdit;
    Button submitButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_feedback, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        if (view != null) {
            submitButton = (Button) view.findViewById(R.id.btn_submit);
            submitButton.setOnClickListener(this);
            // The button starts disabled. Its selected state drives its look and its clickable
            // state drives whether it responds; the watchers below update both.
            submitButton.setSelected(false);
            submitButton.setClickable(false);
            adviceEdit = (EditText) view.findViewById(R.id.et_advice);
            adviceEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // This check reads the raw text, so advice made only of spaces counts as
                    // non-empty and enables the button.
                    if (!TextUtils.isEmpty(s)) {
                        submitButton.setSelected(true);
                        submitButton.setClickable(true);
                    } else {
                        submitButton.setSelected(false);
                        submitButton.setClickable(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            contactEdit = (EditText) view.findViewById(R.id.et_contact);
            contactEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing in the contact field re-checks the advice field after trimming it.
                    // When the advice is blank, only the selected state is cleared and
                    // clickability stays as it was.
                    if (!TextUtils.isEmpty(adviceEdit.getText().toString().trim())) {
                        submitButton.setSelected(true);
                        submitButton.setClickable(true);
                    } else {
                        submitButton.setSelected(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_submit:
                submitFeedback();
                return;
        }
    }

    /**
     * The base URL already ends in ?, so every parameter starts with &, giving
     * ?&uid=…&token=…&content=…&contactinfo=…. uid and token are appended without encoding, and a
     * current user must exist.
     */
    private void submitFeedback() {
        StringBuilder sb = new StringBuilder();
        sb.append("http://203.0.113.10/6hz/user/submitsuggestion?");
        sb.append("&uid=" + AccountManager.getInstance().getCurrentUser().getUid());
        sb.append("&token=" + AccountManager.getInstance().getCurrentUser().getToken());

        String adviceContent = "";
        try {
            // UTF-8 encoding turns spaces into + and non-ASCII text into percent escapes, so "a b"
            // becomes a+b. Java always supports UTF-8, so the empty fallback is reached only if
            // the catch fires.
            adviceContent = URLEncoder.encode(adviceEdit.getText().toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append("&content=" + adviceContent);

        String contactContent = "";
        try {
            contactContent = URLEncoder.encode(contactEdit.getText().toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append("&contactinfo=" + contactContent);

        // Sent on the app-wide request queue. The listeners receive this fragment so they can
        // toast and finish its activity.
        JsonObjectRequest request = new JsonObjectRequest(sb.toString(), null,
                new SubmitFeedbackResponseListener(this), new SubmitFeedbackErrorListener(this));
        UJApplication.getInstance().getRequestQueue().add(request);

    }
}
