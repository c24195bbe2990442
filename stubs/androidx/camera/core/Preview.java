// Stand-in for CameraX's Preview use case (androidx.camera:camera-core), which the registry does not
// serve: keeps the surface provider it is handed; with no camera device no frames reach it.
package androidx.camera.core;

public final class Preview extends UseCase {

    /** Takes the preview frames; PreviewView hands one. */
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
