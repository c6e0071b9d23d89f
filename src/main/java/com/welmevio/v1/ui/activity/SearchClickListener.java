/*
 * On click, reads the field's text at that moment and passes it unchanged, even when empty, to the
 * activity's search.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;
import android.widget.EditText;

class SearchClickListener implements View.OnClickListener {
    final CustomLocationActivity activity;
    final EditText text;

    SearchClickListener(CustomLocationActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        activity.search(text.getText().toString());
    }
}
