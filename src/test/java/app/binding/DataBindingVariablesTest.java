package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bralerix.application.AppStartTest;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** A data-bound layout's binding: its variables drive the views on the next binding pass. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingVariablesTest {

    @Test
    public void soundContentVariablesDriveItsViews() throws Exception {
        Activity activity = AppStartTest.launch();
        View root = activity.getLayoutInflater().inflate(R.layout.activity_sound_content, null, false);
        // What the module's mapper does for this layout's root tag.
        SoundContentBinding binding = new SoundContentBindingImpl(DataBindingUtil.getDefaultComponent(), root);
        assertSame(binding, DataBindingUtil.bind(root));

        AtomicInteger clicks = new AtomicInteger();
        binding.setText("Rain drops");
        binding.setProgress(40);
        binding.setClickListener(v -> clicks.incrementAndGet());
        binding.executePendingBindings();

        assertEquals("Rain drops", binding.contentText.getText().toString());
        assertEquals(40, binding.progressBar.getProgress());
        binding.firstActionIcon.performClick();
        binding.secondActionText.performClick();
        assertEquals(2, clicks.get());

        // A variable set by its BR id takes the same path as its setter.
        assertTrue(binding.setVariable(2, "Thunder"));
        binding.executePendingBindings();
        assertEquals("Thunder", binding.contentText.getText().toString());
    }
}
