/*
 * Stand-in for the Nitro host's C++ side (nitrogen's JNI code and the Nitro runtime): it makes
 * the native part of each Hybrid*ModuleSpec, here a plain com.facebook.jni.HybridData.
 * Built with gcc against the JDK's JNI headers into target/native/libgaltedex.so.
 */
#include <jni.h>

static jobject newHybridData(JNIEnv *env) {
    jclass type = (*env)->FindClass(env, "com/facebook/jni/HybridData");
    if (type == NULL) return NULL;
    jmethodID init = (*env)->GetMethodID(env, type, "<init>", "()V");
    return (*env)->NewObject(env, type, init);
}

#define INIT_HYBRID(spec) \
    JNIEXPORT jobject JNICALL Java_com_jalderix_nitro_galtedex_##spec##_initHybrid(JNIEnv *env, jobject self) { \
        return newHybridData(env); \
    }

INIT_HYBRID(HybridAppCacheModuleSpec)
INIT_HYBRID(HybridAppIconModuleSpec)
INIT_HYBRID(HybridAppSplashModuleSpec)
INIT_HYBRID(HybridAppStateModuleSpec)
INIT_HYBRID(HybridAppUpdateModuleSpec)
INIT_HYBRID(HybridCookieModuleSpec)
INIT_HYBRID(HybridGooglePayProvisioningModuleSpec)
INIT_HYBRID(HybridRiskModuleSpec)
INIT_HYBRID(HybridScreenshotModuleSpec)
INIT_HYBRID(HybridSecurityModuleSpec)
INIT_HYBRID(HybridSupportModuleSpec)
INIT_HYBRID(HybridTwoFaModuleSpec)
INIT_HYBRID(HybridWBGoogleSigninModuleSpec)
INIT_HYBRID(HybridWidgetModuleSpec)
