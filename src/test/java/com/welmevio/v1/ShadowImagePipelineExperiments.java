package com.welmevio.v1;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host has none of Fresco's native libraries (see ShadowSoLoader): Fresco's own "native code disabled" switch
 * makes it keep fetched bytes in Java buffers, so a local file shown in a drawee does not end in an
 * UnsatisfiedLinkError on Fresco's IO thread (which the crash reporter turns into an exit of the test JVM).
 */
@Implements(className = "com.facebook.imagepipeline.core.ImagePipelineExperiments")
public class ShadowImagePipelineExperiments {
    @Implementation
    protected boolean isNativeCodeDisabled() {
        return true;
    }
}
