package app.core;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The soft keyboard helpers let go of an activity once it is destroyed. */
@RunWith(RobolectricTestRunner.class)
public class ColorArraysTest {
    @Test
    public void aDestroyedActivityThatShowedTheKeyboardIsReleased() throws Exception {
        WeakReference<Activity> destroyed = showKeyboardAndDestroy();
        for (int i = 0; i < 50 && destroyed.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(destroyed.get());
    }

    /** An activity that shows the keyboard and is destroyed without unregisterListener. */
    private static WeakReference<Activity> showKeyboardAndDestroy() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        ColorArrays.showKeyboard(activity, field);
        controller.pause().stop().destroy();
        return new WeakReference<>(activity);
    }
}
