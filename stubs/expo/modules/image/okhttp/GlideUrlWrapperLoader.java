// Stand-in for expo-image's Glide URL loader (an npm package's Android code): the progress callback
// of a download, handed on to the URL's listener.
package expo.modules.image.okhttp;

public class GlideUrlWrapperLoader {
    public static void a(GlideUrlWrapper wrapper, long bytesRead, long contentLength, boolean done) {
        if (wrapper.progressListener != null) wrapper.progressListener.onProgress(bytesRead, contentLength, done);
    }
}
