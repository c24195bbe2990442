/*
 * Contract for popups that are shown into and dismissed from a content layout and can report
 * whether they are showing.
 */
package popup3;

import android.content.Context;
import android.view.ViewGroup;

public interface Popup {

    boolean isShowing();

    void show(Context context, ViewGroup contentLayout, int layoutId, String aliasKey);

    void dismiss(ViewGroup contentLayout);

}
