package app.image.decode;

import resource.DecodedResource;

import java.io.IOException;

/**
 * Decodes a resource from the given source data.
 */
public interface ResourceDecoder {
    
    /**
     * The source is an untyped Object, so each implementation casts it itself.
     */
    boolean handles(Object source, DecodeOptions options) throws IOException;

    DecodedResource decode(Object source, int width, int height, DecodeOptions options) throws IOException;
}
