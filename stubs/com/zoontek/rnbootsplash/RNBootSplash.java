// Stand-in for react-native-bootsplash's RNBootSplash (an npm package's Android library): on a
// device it keeps the boot splash over the activity until JavaScript hides it; here there is no
// splash to keep, so init leaves the activity as it is.
package com.zoontek.rnbootsplash;

import android.app.Activity;

public class RNBootSplash {
    public static void init(Activity activity) {
    }
}
