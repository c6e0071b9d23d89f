/*
 * Lets the user enter a new signature and submits it with updateProfile under the key "sign",
 * passing a SignatureUpdateCallback. The submit button starts unselected and unclickable, and a
 * SignatureTextWatcher is attached to the text field.
 */
package com.welmevio.v1.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;
import com.welmevio.v1.lib.common.AccountManager;

public class EditSignatureActivity extends BaseActivity implements View.OnClickListener {

  EditText signatureEdit;
  Button submitButton;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_edit_signature);
    submitButton = (Button) findViewById(R.id.btn_submit);
    submitButton.setOnClickListener(this);
    // The button starts unselected and unclickable until the watcher changes its state.
    submitButton.setSelected(false);
    submitButton.setClickable(false);
    getTitleBar().setTitle("修改签名");
    signatureEdit = (EditText) findViewById(R.id.et_id);
    signatureEdit.addTextChangedListener(new SignatureTextWatcher(this));
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_submit:
        // Blank text is rejected with a toast, and no request is sent.
        if (signatureEdit != null && !TextUtils.isEmpty(signatureEdit.getText().toString())) {
          AccountManager.getInstance().updateProfile("sign", signatureEdit.getText().toString(),
              new SignatureUpdateCallback(this));
          break;
        }
        Toast.makeText(getApplicationContext(), "签名 不能为空", Toast.LENGTH_SHORT).show();
        break;
      default:
        break;
    }
  }

}
