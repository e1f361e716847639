// Stand-in for the Nitro runtime's HybridObject (react-native-nitro-modules), which no Maven
// registry serves: the base of every generated Spec, holding the native part's HybridData.
package com.jalderix.nitro.core

import com.facebook.jni.HybridData

abstract class HybridObject {
    private var hybridData: HybridData? = null

    protected open fun updateNative(hybridData: HybridData) {
        this.hybridData = hybridData
    }

    override fun toString(): String = "[HybridObject ${javaClass.simpleName}]"
}
