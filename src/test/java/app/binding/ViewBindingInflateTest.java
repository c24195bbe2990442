package app.binding;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.bralerix.application.AppStartTest;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A view binding inflates its layout, and its fields hold that layout's views. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingInflateTest {

    @Test
    public void iconHelpBindingHoldsTheViewsOfItsLayout() throws Exception {
        Activity activity = AppStartTest.launch();
        IconHelpBinding binding = IconHelpBinding.inflate(activity.getLayoutInflater());
        View root = binding.getRoot();
        assertSame(root.findViewById(R.id.help_title), binding.helpTitle);
        assertSame(root.findViewById(R.id.iv_close), binding.closeIcon);
        assertSame(root.findViewById(R.id.scrollview), binding.scrollView);
        assertSame(root.findViewById(R.id.tip_four_image), binding.tipFourImage);
        assertSame(root.findViewById(R.id.tv_four), binding.tvFour);
    }
}
