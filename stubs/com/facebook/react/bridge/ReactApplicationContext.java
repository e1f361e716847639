// Stand-in for React Native's ReactApplicationContext (react-android): the ReactContext of the app.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context);
        followHost();
    }
}
