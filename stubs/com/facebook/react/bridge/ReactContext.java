// Stand-in for React Native's ReactContext (react-android, an AAR that no registry here serves).
// It plays the React host's part: the current activity is the last ReactActivity resumed, the
// React instance is active once a ReactActivity has started it, and a single thread is the JS queue.
package com.facebook.react.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.facebook.react.ReactActivity;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReactContext extends ContextWrapper {
    private final ExecutorService jsQueue = Executors.newSingleThreadExecutor(r -> new Thread(r, "mqt_js"));
    private volatile WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private volatile boolean instanceActive;

    public ReactContext(Context base) {
        super(base);
    }

    /** Follows the app's activities as the React host does; the application context calls it. */
    protected void followHost() {
        ((Application) getApplicationContext()).registerActivityLifecycleCallbacks(new HostCallbacks());
    }

    public @Nullable Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public boolean hasActiveReactInstance() {
        return instanceActive;
    }

    public void runOnJSQueueThread(Runnable runnable) {
        jsQueue.execute(runnable);
    }

    private final class HostCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, @Nullable Bundle savedInstanceState) {
            if (activity instanceof ReactActivity) instanceActive = true;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity instanceof ReactActivity) currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity.get() == activity) currentActivity = new WeakReference<>(null);
        }

        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    }
}
