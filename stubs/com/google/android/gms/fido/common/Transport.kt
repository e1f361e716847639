// Stand-in for Play services' FIDO Transport (play-services-fido): how an authenticator is reached.
package com.google.android.gms.fido.common

enum class Transport(private val value: String) {
    BLUETOOTH_CLASSIC("bt"),
    BLUETOOTH_LOW_ENERGY("ble"),
    NFC("nfc"),
    USB("usb"),
    INTERNAL("internal"),
    HYBRID("cable");

    override fun toString() = value

    companion object {
        @JvmStatic
        fun fromString(value: String): Transport =
            entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("Transport $value not supported")
    }
}
