// Stand-in for React Native's ReactActivityDelegate (react-android): starts the activity's main
// component with its launch options through a ReactDelegate.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;

/**
 * Unlike React Native's, this delegate forwards only create and destroy, not resume, pause or back
 * presses.
 */
public class ReactActivityDelegate {
    private final Activity activity;
    private final @Nullable String mainComponentName;
    private @Nullable ReactDelegate reactDelegate;

    public ReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected @Nullable Bundle getLaunchOptions() {
        return null;
    }

    public @Nullable ReactDelegate getReactDelegate() {
        return reactDelegate;
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        reactDelegate = new ReactDelegate(activity, mainComponentName, getLaunchOptions());
        reactDelegate.loadApp();
    }

    protected void onDestroy() {
        if (reactDelegate != null) reactDelegate.onHostDestroy();
    }
}
