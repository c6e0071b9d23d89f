/*
 * Stand-in for PhotoDraweeView's tap listener, under the scrambled name the code calls (the library
 * is not served): a(view, x, y) hears a tap at (x, y) in the view.
 */
package me.relex.photodraweeview;

import android.view.View;

public interface i {

    void a(View view, float x, float y);
}
