/*
 * Forwards burst and single repeating capture requests to a CameraCaptureSession through the
 * camera2 calls that deliver callbacks on a given Executor. The constructor hands the session and
 * a CameraSessionHandler to the superclass, and both overrides reach the session by casting an
 * inherited field.
 */
package camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import io.sentry.s1_2;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class CaptureSessionWrapper extends s1_2 {
    @Override
    public final int q(ArrayList requests, Executor executor, CameraCaptureSession.CaptureCallback listener) throws CameraAccessException {
        // The int returned is camera2's capture sequence id, and CameraAccessException passes up
        // unchanged.
        return ((CameraCaptureSession) this.b).captureBurstRequests(requests, executor, listener);
    }

    @Override
    public final int y(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback listener) throws CameraAccessException {
        return ((CameraCaptureSession) this.b).setSingleRepeatingRequest(request, executor, listener);
    }

    public CaptureSessionWrapper(CameraCaptureSession captureSession, CameraSessionHandler cameraSessionHandler) {
        super(captureSession, cameraSessionHandler);
    }
}
