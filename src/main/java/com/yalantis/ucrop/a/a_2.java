/*
 * Callback interface with a no-argument a() and an a(Exception) overload.
 */
package com.yalantis.ucrop.a;

import android.support.annotation.NonNull;

public interface a_2 {

    void a();

    void a(@NonNull Exception e);

}
