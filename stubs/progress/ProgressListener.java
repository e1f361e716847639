// Stand-in for expo-image's OkHttp progress listener (an npm package's Android code, under the
// shrunk name that CallbackAdapter imports).
package progress;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
