// Stand-in for react-native-screens' ScreenDummyLayoutHelper (an npm package's Android library):
// the helper that measures a dummy header layout; the newest one is reachable through the weak
// reference k.
package com.swmansion.rnscreens.utils;

import android.content.Context;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public final class ScreenDummyLayoutHelper {
    public static WeakReference<ScreenDummyLayoutHelper> k = new WeakReference<>(null);

    public final FrameLayout dummyLayout;

    public ScreenDummyLayoutHelper(Context context) {
        dummyLayout = new FrameLayout(context);
        k = new WeakReference<>(this);
    }
}
