// Stand-in for expo-image's Glide URL model (an npm package's Android code): the URL with the
// listener that its download reports progress to.
package expo.modules.image.okhttp;

import progress.ProgressListener;

public class GlideUrlWrapper {
    public final String url;
    public ProgressListener progressListener;

    public GlideUrlWrapper(String url) {
        this.url = url;
    }
}
