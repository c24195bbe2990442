// Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle), which the registry
// does not serve: one provider a process, handed through a ListenableFuture, that binds use cases to
// a LifecycleOwner and unbinds them when that lifecycle is destroyed. No camera device is opened.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ProcessCameraProvider {

    private static ProcessCameraProvider instance;

    private final Map<UseCase, LifecycleOwner> bound = new LinkedHashMap<>();
    private final Set<LifecycleOwner> observed = new HashSet<>();

    private ProcessCameraProvider() {
    }

    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessCameraProvider();
        }
        final ProcessCameraProvider provider = instance;
        return CallbackToFutureAdapter.getFuture(completer -> {
            completer.set(provider);
            return "ProcessCameraProvider";
        });
    }

    public synchronized Camera bindToLifecycle(final LifecycleOwner owner, CameraSelector selector,
            UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to bind to a lifecycle that is DESTROYED");
        }
        for (UseCase useCase : useCases) {
            LifecycleOwner other = bound.get(useCase);
            if (other != null && other != owner) {
                throw new IllegalStateException("Use case already bound to a different lifecycle");
            }
            bound.put(useCase, owner);
        }
        if (observed.add(owner)) {
            owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner source) {
                    unbindOwner(source);
                }
            });
        }
        return new Camera() {
        };
    }

    public synchronized boolean isBound(UseCase useCase) {
        return bound.containsKey(useCase);
    }

    public synchronized void unbindAll() {
        bound.clear();
    }

    private synchronized void unbindOwner(LifecycleOwner owner) {
        bound.values().removeIf(o -> o == owner);
        observed.remove(owner);
    }
}
