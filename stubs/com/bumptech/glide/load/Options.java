// Stand-in for Glide's decode Options (an AAR), which the app's decoder contract names.
package com.bumptech.glide.load;

public final class Options {
}
