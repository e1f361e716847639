package com.ixrevan.sns.internal.util.camera

import android.content.Context
import android.os.Environment
import java.io.File

internal enum class XposedVirtualCameraDirectory {
    INTERNAL {

        override fun getDirectory(context: Context): File? {
            // Null when shared external storage is unavailable, so callers must handle a missing
            // directory.
            return context.getExternalFilesDir(null)?.resolve("Camera1")
        }
    },
    EXTERNAL {

        override fun getDirectory(context: Context): File {
            // Only the deprecation warning for the public DCIM accessor is suppressed.
            @Suppress("DEPRECATION")
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).resolve("Camera1")
        }
    },
    ;

    abstract fun getDirectory(context: Context): File?
}
