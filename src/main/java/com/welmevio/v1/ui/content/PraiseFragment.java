/*
 * Shows one fixed line asking the user for a good rating, in the same single-TextView layout that
 * JobsFragment uses.
 */
package com.welmevio.v1.ui.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmevio.v1.R;

public class PraiseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root view must be a TextView for this cast to succeed.
        TextView textView = (TextView) inflater.inflate(R.layout.layout_more_text, container, false);
        String text = "给个好评吧";
        textView.setText(text);
        return textView;
    }
}
