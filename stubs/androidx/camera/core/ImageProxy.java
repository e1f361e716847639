// Stand-in for CameraX's ImageProxy (Google's repository only): a camera frame, closed once used.
package androidx.camera.core;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();
}
