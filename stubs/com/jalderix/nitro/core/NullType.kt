// Stand-in for the Nitro runtime's NullType (react-native-nitro-modules): JavaScript's null.
package com.jalderix.nitro.core

class NullType private constructor() {
    companion object {
        @JvmField
        val NULL = NullType()
    }
}
