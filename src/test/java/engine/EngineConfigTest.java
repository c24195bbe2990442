package engine;

import static org.junit.Assert.assertEquals;

import com.bralerix.application.AppStartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start reads the typing engines' config from assets/engine.json. */
@RunWith(RobolectricTestRunner.class)
public class EngineConfigTest {

    @Test
    public void theStartReadsTheEngineVersionsFromTheAsset() throws Exception {
        AppStartTest.launch();
        // The versions the dictionary requests carry; -1 while no config is read.
        assertEquals(1, EngineManager.getEngineVersion(0));
        assertEquals(1, EngineManager.getEngineVersion(9));
    }
}
