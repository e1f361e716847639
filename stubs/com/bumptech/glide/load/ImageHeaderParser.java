// Stand-in for Glide's ImageHeaderParser (an AAR): only its ImageType, which the app's parser
// contract names.
package com.bumptech.glide.load;

public interface ImageHeaderParser {
    enum ImageType { GIF, JPEG, PNG, UNKNOWN }
}
