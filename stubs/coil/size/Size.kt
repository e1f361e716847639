// Stand-in for Coil 2's size (io.coil-kt, an AAR): ORIGINAL keeps an image's own size.
package coil.size

class Size private constructor() {
    companion object {
        @JvmField
        val ORIGINAL = Size()
    }
}
