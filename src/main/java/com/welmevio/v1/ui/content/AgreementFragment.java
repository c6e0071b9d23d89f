/*
 * Shows the bundled agreement page by building a WebView in code, with no layout inflation, and
 * loading the HTML file packaged in the app's assets, so nothing is fetched over the network.
 */
package com.welmevio.v1.ui.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welmevio.v1.R;

public class AgreementFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView view = new WebView(inflater.getContext());
        view.loadUrl("file:///android_asset/agreement.html");
        return view;
    }
}
