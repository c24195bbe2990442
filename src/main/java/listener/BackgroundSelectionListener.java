package listener;

import com.bralerix.customize.model.Background;

/** Host of the DIY background list: a background picked, or the gallery cell tapped. */
public interface BackgroundSelectionListener {
    void onBackgroundSelected(Background background, int position, boolean applyAllScreen);

    void openImagePicker();
}
