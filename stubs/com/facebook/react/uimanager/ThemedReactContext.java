// Stand-in for React Native's ThemedReactContext (react-android): the context of a view, which
// answers for the React instance through the application context.
package com.facebook.react.uimanager;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.Nullable;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

public class ThemedReactContext extends ReactContext {
    private final ReactApplicationContext reactApplicationContext;

    public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base) {
        super(base);
        this.reactApplicationContext = reactApplicationContext;
    }

    @Override
    public @Nullable Activity getCurrentActivity() {
        return reactApplicationContext.getCurrentActivity();
    }

    @Override
    public boolean hasActiveReactInstance() {
        return reactApplicationContext.hasActiveReactInstance();
    }

    @Override
    public void runOnJSQueueThread(Runnable runnable) {
        reactApplicationContext.runOnJSQueueThread(runnable);
    }
}
