/*
 * A LiveData whose observers receive only values set after they subscribed, and which can drop
 * null values. Every setValue bumps a shared counter. Each observer is wrapped with the counter's
 * value at subscription time, and the wrapper forwards a change only once the counter has moved
 * past that value. removeObserver matches wrappers by the observer they wrap.
 */
package app.util2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class VersionedLiveData<T> extends LiveData<T> {
    /**
     * Starts at -1, so the first setValue brings it to 0.
     */
    private final AtomicInteger version = new AtomicInteger(-1);
    protected boolean allowNullValues;
    private ObserverWrapper wrapObserver(Observer observer, int version) {
        return new ObserverWrapper(observer, version);
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, wrapObserver(observer, version.get()));
    }

    @Override
    public void observeForever(Observer<? super T> observer) {
        super.observeForever(wrapObserver(observer, version.get()));
    }

    @Override
    public void removeObserver(Observer<? super T> observer) {
        boolean isWrapped = observer.getClass().isAssignableFrom(ObserverWrapper.class);
        if (isWrapped) {
            super.removeObserver(observer);
            return;
        }
        super.removeObserver(wrapObserver(observer, -1));
    }

    @Override
    protected void setValue(T value) {
        // Incremented before super.setValue dispatches, so wrappers see the new version when
        // onChanged runs; postValue ends up here as well.
        version.getAndIncrement();
        super.setValue(value);
    }

    // Passes on only values set after the wrapped observer was added; null only if allowNullValues is set.
    class ObserverWrapper implements Observer {
        private final Observer observer;
        private int lastVersion;

        public ObserverWrapper(Observer observer, int version) {
            this.observer = observer;
            this.lastVersion = version;
        }

        @Override
        public void onChanged(Object value) {
            // LiveData replays the latest value on observe, and that replay arrives at the version
            // the wrapper was created with, so it is dropped. Example: after two sets the version
            // is 1; a new observer stores 1, skips the replay, and receives the third set at
            // version 2.
            if (version.get() > lastVersion && (value != null || allowNullValues)) {
                observer.onChanged(value);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ObserverWrapper that = (ObserverWrapper) o;
            // Equality by the wrapped observer lets removeObserver build a new wrapper with any
            // version and still match the registered one.
            return Objects.equals(observer, that.observer);
        }

        @Override
        public int hashCode() {
            return Objects.hash(observer);
        }
    }

}
