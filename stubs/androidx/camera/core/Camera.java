// Stand-in for CameraX's Camera (androidx.camera:camera-core), which the registry does not serve:
// the handle that ProcessCameraProvider.bindToLifecycle returns. No camera device is opened here.
package androidx.camera.core;

public interface Camera {
}
