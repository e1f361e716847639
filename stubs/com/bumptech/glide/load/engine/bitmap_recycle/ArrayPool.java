// Stand-in for Glide's ArrayPool (an AAR), which the app's header-parser contract names.
package com.bumptech.glide.load.engine.bitmap_recycle;

public interface ArrayPool {
}
