// Stand-in for Coil 2's decoders (io.coil-kt:coil-gif and coil-svg, AARs): the factories that an
// image loader is given. The loader's own Skia decoding reads GIF (first frame), PNG, JPEG and WebP.
package coil.decode

interface Decoder {
    interface Factory
}

class ImageDecoderDecoder {
    class Factory : Decoder.Factory
}

class GifDecoder {
    class Factory : Decoder.Factory
}

class SvgDecoder {
    class Factory : Decoder.Factory
}
