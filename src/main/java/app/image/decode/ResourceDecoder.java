package app.image.decode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * Decodes a resource from the given source data.
 */
public interface ResourceDecoder {
    
    /**
     * The source is an untyped Object, so each implementation casts it itself.
     */
    boolean handles(Object source, Options options) throws IOException;

    Resource decode(Object source, int width, int height, Options options) throws IOException;
}
