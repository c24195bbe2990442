// Stand-in: part of a small replacement for the data-binding runtime (androidx.databinding:
// databinding-runtime), which no registry serves here.
package androidx.databinding;

/** An object whose properties tell registered callbacks when they change. */
public interface Observable {

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        /** propertyId is the BR id of the changed property, 0 when all changed. */
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
