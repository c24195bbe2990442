/*
 * Overrides setValue, passing each value straight to VersionedLiveData unchanged.
 */
package app.util2;

public class MutableVersionedLiveData<T> extends VersionedLiveData<T> {


    @Override
    public void setValue(T value) {
        super.setValue(value);
    }


}
