// Stand-in for AppCompat's AppCompatDelegate (androidx.appcompat, served as an AAR from Google's
// repository only): the night modes and the app's default one.
package androidx.appcompat.app

abstract class AppCompatDelegate {
    companion object {
        const val MODE_NIGHT_FOLLOW_SYSTEM = -1
        const val MODE_NIGHT_NO = 1
        const val MODE_NIGHT_YES = 2

        private var defaultNightMode = MODE_NIGHT_FOLLOW_SYSTEM

        @JvmStatic
        fun setDefaultNightMode(mode: Int) {
            defaultNightMode = mode
        }

        @JvmStatic
        fun getDefaultNightMode(): Int = defaultNightMode
    }
}
