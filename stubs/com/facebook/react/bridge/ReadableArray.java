// Stand-in for React Native's ReadableArray (react-android): an array that JavaScript passed.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    ArrayList<Object> toArrayList();
}
