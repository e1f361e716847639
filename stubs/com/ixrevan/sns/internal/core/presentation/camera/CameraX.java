// Stand-in for the identity-verification SDK's camera (a vendor SDK, not served): it counts the
// frames its analyzer gets, and closes each.
package com.ixrevan.sns.internal.core.presentation.camera;

import androidx.camera.core.ImageProxy;

public class CameraX {
    public int analyzedFrames;

    public static void a(CameraX camera, ImageProxy image) {
        camera.analyzedFrames++;
        image.close();
    }
}
