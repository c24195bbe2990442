package app.util2;

public class ItemBinder extends VersionedLiveData {


    /**
     * Forwards to VersionedLiveData.setValue unchanged.
     */
    @Override
    public void setValue(Object value) {
        super.setValue(value);
    }


}
