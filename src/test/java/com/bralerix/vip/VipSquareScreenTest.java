package com.bralerix.vip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ads.AdTestSupport;
import app.config.AdBlockBilling;
import app.config.SkuIds;
import com.bralerix.billing.Billing;

/**
 * The VIP screen, opened as the app opens it, lists the subscriptions; tapping continue
 * starts a purchase that ends unpaid, so the screen stays open and everything stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class VipSquareScreenTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void continueEndsUnpaidAndTheScreenStaysOpen() throws Exception {
        Intent intent = VipSquareActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), "call_set");
        Activity screen = Robolectric.buildActivity(VipSquareActivity.class, intent).setup().get();
        for (String sku : SkuIds.getSkus()) {
            AdTestSupport.waitFor("product listed: " + sku,
                    () -> Billing.INSTANCE.getBillingRepository().getSkuDetailsForValue(sku) != null);
        }

        screen.findViewById(R.id.vip_continue_button).performClick();
        AdTestSupport.waitFor("the tap is recorded", () -> FirebaseAnalytics.getInstance(screen).getLoggedEvents()
                .stream().anyMatch(e -> e.name.equals("premium_continue")));
        assertFalse(AdBlockBilling.isAdBlockEnabled());
        assertFalse(screen.isFinishing());
        assertTrue(FirebaseAnalytics.getInstance(screen).getLoggedEvents()
                .stream().noneMatch(e -> e.name.equals("premium_success")));
        assertNotNull(screen.findViewById(R.id.month_vip_price));
        // each plan's price reads on its card, the picked (month) one and the other
        Bitmap drawn = com.bralerix.ui.IconPackInstallTest.drawn(screen.getWindow().getDecorView(), 1080, 1920);
        for (int[] plan : new int[][]{{R.id.month_vip_price, R.id.square_pay_month}, {R.id.week_vip_price, R.id.square_pay_week}}) {
            View card = screen.findViewById(plan[0]);
            int ground = drawn.getPixel((card.getLeft() + card.getRight()) / 2, (card.getTop() + card.getBottom()) / 2);
            int price = ((TextView) screen.findViewById(plan[1])).getCurrentTextColor();
            assertTrue(ColorUtils.calculateContrast(price, ground) >= 4.5);
        }
    }
}
