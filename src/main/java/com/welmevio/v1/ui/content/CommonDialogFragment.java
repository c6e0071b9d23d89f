/*
 * An empty FragmentActivity subclass with no behaviour of its own.
 */
package com.welmevio.v1.ui.content;

public class CommonDialogFragment extends android.support.v4.app.FragmentActivity {
}
