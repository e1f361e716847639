// Stand-in for React Native's ReactDelegate (react-android): holds the root view in which
// JavaScript renders the main component; the view stays empty here, as no JS bundle runs.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;

public class ReactDelegate {
    private final Activity activity;
    private final @Nullable String mainComponentName;
    private final @Nullable Bundle launchOptions;
    private @Nullable FrameLayout rootView;

    public ReactDelegate(Activity activity, @Nullable String mainComponentName, @Nullable Bundle launchOptions) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
        this.launchOptions = launchOptions;
    }

    public void loadApp() {
        rootView = new FrameLayout(activity);
        rootView.setTag(mainComponentName);
        activity.setContentView(rootView);
    }

    public @Nullable Bundle getLaunchOptions() {
        return launchOptions;
    }

    public void onHostDestroy() {
        if (rootView != null) rootView.removeAllViews();
        rootView = null;
    }
}
