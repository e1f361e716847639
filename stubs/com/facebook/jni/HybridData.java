// Stand-in for fbjni's HybridData (com.facebook.fbjni, an Android AAR): the handle of a
// HybridObject's native part. The native stand-in in stubs/native creates it.
package com.facebook.jni;

public class HybridData {
}
