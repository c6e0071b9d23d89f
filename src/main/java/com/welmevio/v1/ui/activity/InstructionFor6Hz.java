/*
 * Static screen that shows the instructions layout under a title bar carrying its heading.
 */
package com.welmevio.v1.ui.activity;

import android.os.Bundle;

import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;

public class InstructionFor6Hz extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_instruction);
        getTitleBar().setTitle("使用心法");
    }
}
