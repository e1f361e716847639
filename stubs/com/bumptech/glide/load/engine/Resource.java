// Stand-in for Glide's Resource (an AAR): a decoded value, which the app's decoder contract names.
package com.bumptech.glide.load.engine;

public interface Resource<Z> {
    Z get();
}
