// Stand-in for CameraX's UseCase (androidx.camera:camera-core), which the registry does not serve:
// the base of the use cases that ProcessCameraProvider binds.
package androidx.camera.core;

public abstract class UseCase {
}
