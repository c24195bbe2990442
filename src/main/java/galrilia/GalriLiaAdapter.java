package galrilia;

import com.chad.library.adapter.base.BaseBinderAdapter;

public final class GalriLiaAdapter extends BaseBinderAdapter {

    public GalriLiaAdapter() {
        super(null);
        // Every item is bound as a String through GalriLiaProvider, which passes it to Glide.
        addItemBinder(String.class, new GalriLiaProvider(), null);
    }
}
