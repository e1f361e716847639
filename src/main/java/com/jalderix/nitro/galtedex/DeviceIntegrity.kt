package com.jalderix.nitro.galtedex

import android.os.Build
import java.io.File

/** True when the build properties name an emulator image or its virtual hardware. */
fun checkAndroidIsEmulator(): Boolean =
    Build.FINGERPRINT.startsWith("generic") ||
        Build.FINGERPRINT.startsWith("unknown") ||
        Build.FINGERPRINT.contains("emulator") ||
        Build.MODEL.contains("google_sdk") ||
        Build.MODEL.contains("Emulator") ||
        Build.MODEL.contains("Android SDK built for") ||
        Build.MANUFACTURER.contains("Genymotion") ||
        (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
        Build.PRODUCT.contains("sdk") ||
        Build.HARDWARE in setOf("goldfish", "ranchu", "vbox86")

private val suPaths = listOf(
    "system/bin/su", "system/xbin/su", "sbin/su", "su/bin/su", "data/local/su", "data/local/bin/su",
    "data/local/xbin/su", "system/sd/xbin/su", "system/app/Superuser.apk", "data/adb/magisk",
)

/** True when the system is signed with test keys or a su binary or root manager is installed. */
fun checkIsRooted(root: File = File("/")): Boolean =
    Build.TAGS?.contains("test-keys") == true || suPaths.any { File(root, it).exists() }
