// Stand-in for CameraX's ImageAnalysis (Google's repository only): its frame analyzer.
package androidx.camera.core;

public final class ImageAnalysis {
    public interface Analyzer {
        void analyze(ImageProxy image);
    }
}
