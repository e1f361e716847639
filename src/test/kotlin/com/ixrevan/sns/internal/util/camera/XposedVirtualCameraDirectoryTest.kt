/*
 * Checks under Robolectric where each XposedVirtualCameraDirectory value resolves: INTERNAL to a
 * Camera1 folder under the app's external files directory, and EXTERNAL to a Camera1 folder under
 * the shared DCIM directory.
 */
package com.ixrevan.sns.internal.util.camera

import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class XposedVirtualCameraDirectoryTest {
    @Test
    fun eachValueNamesItsCameraFolder() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(File(context.getExternalFilesDir(null), "Camera1"),
            XposedVirtualCameraDirectory.INTERNAL.getDirectory(context))
        // The public-directory getter is deprecated on newer SDKs but still returns the DCIM path
        // used for the comparison.
        @Suppress("DEPRECATION")
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        assertEquals(File(dcim, "Camera1"), XposedVirtualCameraDirectory.EXTERNAL.getDirectory(context))
    }
}
