// Stand-in for CameraX's capture-session compat base (camera-camera2, served from Google's
// repository only), under the shrunk name that the first commit imports: it holds the camera2
// session in b, and its API 21 forms of the burst and repeating requests run on the session's
// handler; an API 28 subclass overrides them with the executor forms.
package io.sentry;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class s1_2 {
    protected final Object b;
    protected final CameraSessionHandler c;

    public s1_2(CameraCaptureSession captureSession, CameraSessionHandler cameraSessionHandler) {
        this.b = captureSession;
        this.c = cameraSessionHandler;
    }

    public int q(ArrayList requests, Executor executor, CameraCaptureSession.CaptureCallback listener) throws CameraAccessException {
        return ((CameraCaptureSession) b).captureBurst(requests, listener, c.handler);
    }

    public int y(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback listener) throws CameraAccessException {
        return ((CameraCaptureSession) b).setRepeatingRequest(request, listener, c.handler);
    }

    /** The handler on which the session's callbacks run. */
    public static final class CameraSessionHandler {
        final Handler handler;

        public CameraSessionHandler(Handler handler) {
            this.handler = handler;
        }
    }
}
