// Stand-in for Play services' ObjectWrapper (play-services-basement): an object handed across a
// Binder call.
package com.google.android.gms.dynamic

interface IObjectWrapper

class ObjectWrapper<T> private constructor(private val wrapped: T) : IObjectWrapper {
    companion object {
        @JvmStatic
        fun <T> wrap(value: T): IObjectWrapper = ObjectWrapper(value)

        @JvmStatic
        fun unwrap(wrapper: IObjectWrapper?): Any? = (wrapper as ObjectWrapper<*>?)?.wrapped
    }
}
