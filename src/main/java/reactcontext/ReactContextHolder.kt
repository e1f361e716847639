package reactcontext

import com.facebook.react.bridge.ReactApplicationContext

/**
 * The React application context that the Nitro modules reach the app through. The app sets it
 * when it starts.
 */
object ReactContextHolder {
    @JvmStatic
    var reactContext: ReactApplicationContext? = null
}
