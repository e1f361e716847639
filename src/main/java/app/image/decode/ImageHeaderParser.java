/*
 * Declares probes of image header bytes, each offered for an InputStream and a ByteBuffer, that
 * return Glide's ImageType, an orientation value, or whether the data is handled.
 */
package app.image.decode;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * An interface for parsing the content type from an image header.
 */
public interface ImageHeaderParser {

    com.bumptech.glide.load.ImageHeaderParser.ImageType getType(InputStream is) throws IOException;

    com.bumptech.glide.load.ImageHeaderParser.ImageType getType(ByteBuffer byteBuffer) throws IOException;

    int getOrientation(InputStream is, ArrayPool arrayPool) throws IOException;


    int getOrientation(ByteBuffer byteBuffer, ArrayPool arrayPool) throws IOException;

    /**
     * Like every method here, both handles overloads may throw IOException while reading.
     */
    boolean handles(InputStream is, ArrayPool byteArrayPool) throws IOException;

    boolean handles(ByteBuffer byteBuffer, ArrayPool byteArrayPool) throws IOException;
}
