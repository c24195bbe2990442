package com.bralerix.phoneshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.application.AppStartTest;
import com.bralerix.phoneshow.activity.PhoneApplyActivity;
import com.bralerix.phoneshow.activity.PhoneCallDetailActivity;
import com.bralerix.phoneshow.activity.PhoneGuideHelpActivity;
import com.bralerix.phoneshow.activity.PhoneListActivity;
import com.bralerix.phoneshow.activity.PhoneSetActivity;
import com.bralerix.model.Wallpaper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;
import java.util.concurrent.Callable;

import ads.AdTestSupport;
import app.api.ContentServerRule;
import app.core.StorageUtil;

/**
 * Call themes from the home button: the list from the content server (with its one-time guide),
 * a locked theme's preview (its caller and the picked button set marked), its unlock by a rewarded
 * ad, then set with the permissions granted: the background and the two buttons are cached, the
 * settings saved and the apply screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class CallThemeTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    @Before
    public void serveTheButtons() throws Exception {
        AdTestSupport.startAdSdkAfresh();
        String base = server.getBaseUrl();
        FirebaseRemoteConfig.setServerValues(Collections.singletonMap("call_theme_button",
                "[{\"id\":\"classic\",\"accept\":\"" + base + "img/accept.png\",\"decline\":\"" + base + "img/decline.png\"},"
                + "{\"id\":\"neon\",\"accept\":\"" + base + "img/neon_accept.png\",\"decline\":\"" + base + "img/neon_decline.png\"}]"));
        FirebaseRemoteConfig.getInstance().fetch();
        FirebaseRemoteConfig.getInstance().activate();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.call()) {
            // the clock moves on, so the screens' delayed steps (the ad's close) come due
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The next screen of this class that the activity opened for a result (earlier ones skipped). */
    private static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> target) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (target.getName().equals(next.intent.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(target.getSimpleName() + " is not opened");
    }

    private static Intent started(Activity from, Class<?> target) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (target.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(target.getSimpleName() + " is not opened");
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static android.graphics.Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** A finger put down at (x1, y1) and lifted at (x2, y2) 60 ms later, moving on the way. */
    private static void touch(View decor, float x1, float y1, float x2, float y2) {
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 3; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 3 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, action, x1 + (x2 - x1) * i / 3, y1 + (y2 - y1) * i / 3, 0));
        }
        // the click a lifted finger posts runs once the clock has moved on
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aLockedThemeIsUnlockedByAnAdThenSetAndApplied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The preview and set screens pulse and spin without end; frames run only when the test lays out.
        ShadowChoreographer.setPaused(true);
        // the home screen's call-theme button
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PhoneListActivity.Companion.launch(home, "button");
        Intent listIntent = shadowOf(home).getNextStartedActivity();
        AppCompatActivity list = Robolectric.buildActivity(PhoneListActivity.class, listIntent).setup().get();

        RecyclerView grid = list.findViewById(R.id.moreRV);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        assertTrue("the guide is shown once", StorageUtil.getBoolean("pref_phone_dialog", false));
        DialogFragment guide = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("phone_list_guide");
        ImageView themed = guide.getDialog().findViewById(R.id.iv_phone_right);
        waitFor(() -> themed.getDrawable() != null);
        layout(guide.getDialog().getWindow().getDecorView());
        TextView title = guide.getDialog().findViewById(R.id.tv_show_title);
        assertEquals(list.getString(R.string.call_guide_title), title.getText().toString());
        // under the title: the plain call screen, an arrow and the themed one, side by side
        View previous = null;
        for (int id : new int[]{R.id.phone_view_left, R.id.iv_phone_arrow, R.id.iv_phone_right}) {
            ImageView picture = guide.getDialog().findViewById(id);
            assertTrue(picture.getDrawable() != null && picture.getHeight() > 0);
            assertTrue("below the title", rect(picture).top >= rect(title).bottom);
            assertTrue("beside the one before", previous == null || rect(picture).left >= rect(previous).right);
            previous = picture;
        }
        layout(grid);
        BaseQuickAdapter<?, ?> themes = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        int locked = 0;
        while (((Wallpaper) themes.getItem(locked)).getLock() == null) {
            locked++;
        }
        grid.findViewHolderForAdapterPosition(locked).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult toDetail = startedForResult(list, PhoneCallDetailActivity.class);

        Activity detail = Robolectric.buildActivity(PhoneCallDetailActivity.class, toDetail.intent).setup().get();
        RecyclerView buttons = detail.findViewById(R.id.rv_button);
        waitFor(() -> buttons.getAdapter().getItemCount() > 0);
        layout(detail.getWindow().getDecorView());
        assertNotNull("the picked set is marked", ((ImageView) buttons.getChildAt(0).findViewById(R.id.iv_select)).getDrawable());
        assertEquals(detail.getString(R.string.call_preview_caller), ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // once the theme shows, the first visit's guide says how to try the buttons
        View detailGuide = detail.findViewById(R.id.phone_guide);
        waitFor(() -> detailGuide.getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.call_detail_guide), ((TextView) detail.findViewById(R.id.tv_guide)).getText().toString());
        // a tap on its words closes it, and one tap saves
        layout(detail.getWindow().getDecorView());
        android.graphics.Rect words = rect(detail.findViewById(R.id.tv_guide));
        touch(detail.getWindow().getDecorView(), words.centerX(), words.centerY(), words.centerX(), words.centerY());
        assertEquals(View.GONE, detailGuide.getVisibility());
        detail.findViewById(R.id.tv_save).performClick();
        ShadowActivity.IntentForResult toSet = startedForResult(detail, PhoneSetActivity.class);
        // the next preview shows no guide: a swipe leftwards over the page picks the next button set, and one tap saves
        Activity again = Robolectric.buildActivity(PhoneCallDetailActivity.class, toDetail.intent).setup().get();
        waitFor(() -> again.findViewById(R.id.previewIV).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.phone_guide).getVisibility());
        View decor = again.getWindow().getDecorView();
        layout(decor);
        android.graphics.Rect card = rect(again.findViewById(R.id.previewCard));
        touch(decor, card.right - 50, card.centerY(), card.left + 50, card.centerY());
        layout(decor);
        RecyclerView sets = again.findViewById(R.id.rv_button);
        assertEquals(View.VISIBLE, sets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, sets.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_select).getVisibility());
        again.findViewById(R.id.tv_save).performClick();
        startedForResult(again, PhoneSetActivity.class);
        // shown once more (its flag cleared), the guide goes at a tap on the page beside the card
        StorageUtil.putBoolean("pref_phone_detail_guide", false);
        Activity third = Robolectric.buildActivity(PhoneCallDetailActivity.class, toDetail.intent).setup().get();
        waitFor(() -> third.findViewById(R.id.phone_guide).getVisibility() == View.VISIBLE);
        layout(third.getWindow().getDecorView());
        android.graphics.Rect page = rect(third.findViewById(R.id.previewCard));
        touch(third.getWindow().getDecorView(), page.left / 2, page.centerY(), page.left / 2, page.centerY());
        assertEquals(View.GONE, third.findViewById(R.id.phone_guide).getVisibility());

        Activity set = Robolectric.buildActivity(PhoneSetActivity.class, toSet.intent).setup().get();
        layout(set.getWindow().getDecorView());
        View decline = set.findViewById(R.id.decline);
        assertTrue("decline and accept side by side",
                decline.getRight() <= set.findViewById(R.id.accept).getLeft());
        View unlock = set.findViewById(R.id.view_unlcok_action_bg);
        Wallpaper theme = toSet.intent.getParcelableExtra("phone_call");
        assertEquals("the theme starts locked: " + theme.getKey() + " " + theme.getLock(), View.VISIBLE, unlock.getVisibility());
        unlock.performClick();
        waitFor(() -> set.findViewById(R.id.view_apply_action_bg).getVisibility() == View.VISIBLE);

        set.findViewById(R.id.iv_help).performClick();
        Intent help = started(set, PhoneGuideHelpActivity.class);
        Activity helpPage = Robolectric.buildActivity(PhoneGuideHelpActivity.class, help).setup().get();
        assertTrue(((TextView) helpPage.findViewById(R.id.help_note)).getText().toString().startsWith("Note"));
        for (int id : new int[]{R.id.help_title, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four}) {
            assertTrue("the help page's title and steps have words", ((TextView) helpPage.findViewById(id)).length() > 0);
        }
        for (int id : new int[]{R.id.iv_tip_one, R.id.iv_tip_two, R.id.iv_tip_three, R.id.iv_tip_four, R.id.iv_note}) {
            assertNotNull("each step and the note have their mark", ((ImageView) helpPage.findViewById(id)).getDrawable());
        }
        // the note's drawn words read on its cream box, across the box
        android.graphics.Bitmap helpDrawn = com.bralerix.ui.IconPackInstallTest.drawn(helpPage.getWindow().getDecorView(), 1080, 1920);
        assertGradientReads(helpDrawn, helpPage.findViewById(R.id.help_note));

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS);
        ShadowSettings.setCanDrawOverlays(true);
        set.findViewById(R.id.view_apply_action_bg).performClick();
        waitFor(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertFalse("the background is cached", StorageUtil.getString("pref_phone_background", "").isEmpty());
        assertTrue(StorageUtil.getString("pref_phone_accept", "").endsWith("accept.png"));
        assertTrue(StorageUtil.getString("pref_phone_decline", "").endsWith("decline.png"));
        Intent applied = started(set, PhoneApplyActivity.class);
        Activity done = Robolectric.buildActivity(PhoneApplyActivity.class, applied).setup().get();
        TextView success = done.findViewById(R.id.tv_success);
        assertEquals(done.getString(R.string.call_set_success), success.getText().toString());
        assertGradientReads(com.bralerix.ui.IconPackInstallTest.drawn(done.getWindow().getDecorView(), 1080, 1920), success);

        // on a phone held sideways (2160x1080) the list's guide opens whole: the call screens above the bottom edge
        RuntimeEnvironment.setQualifiers("w720dp-h360dp-land-xxhdpi");
        StorageUtil.putBoolean("pref_phone_dialog", false);
        AppCompatActivity turned = Robolectric.buildActivity(PhoneListActivity.class, listIntent).setup().get();
        waitFor(() -> turned.getSupportFragmentManager().findFragmentByTag("phone_list_guide") != null);
        Dialog sideways = ((DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("phone_list_guide")).getDialog();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a frame comes due: the sheet takes its place
        com.bralerix.ui.IconPackInstallTest.drawn(sideways.getWindow().getDecorView(), 2160, 1080);
        assertTrue("the call screens on the screen", rect(sideways.findViewById(R.id.iv_phone_right)).bottom <= 1080);
    }

    /** The words (plain, or painted from light blue to light purple) read on their ground: their start and end, on the drawn screen. */
    public static void assertGradientReads(android.graphics.Bitmap drawn, TextView words) {
        int x = 2;
        int y = 2;
        for (View view = words; view != words.getRootView(); view = (View) view.getParent()) {
            x += view.getLeft();
            y += view.getTop();
        }
        int ground = drawn.getPixel(x, y);
        for (int part = 0; part < 3; part += 2) { // the blue start and the purple end
            double ink = 0;
            for (int i = x + part * words.getWidth() / 3; i < x + (part + 1) * words.getWidth() / 3 - 4; i++) {
                for (int j = y; j < y + words.getHeight() - 4; j++) {
                    ink = Math.max(ink, androidx.core.graphics.ColorUtils.calculateContrast(drawn.getPixel(i, j), ground));
                }
            }
            assertTrue(words.getText() + " reads " + ink, ink >= 4.5);
        }
    }

    @Test
    @Config(qualifiers = "w412dp-h732dp-port-xhdpi") // a small phone, turned once the prompt shows: 1464x824
    public void theHomeScreensPromptOpensTheCallThemes() throws Exception {
        // The prompt's button pulses without end; frames run only when the test lays out.
        ShadowChoreographer.setPaused(true);
        // set once a theme pack was applied
        StorageUtil.putBoolean("pref_phone_guide", true);
        AppCompatActivity home = (AppCompatActivity) AppStartTest.launch();
        // the phone turned with the prompt open: the launcher is made anew and restores the prompt
        android.os.Bundle saved = new android.os.Bundle();
        org.robolectric.util.ReflectionHelpers.<org.robolectric.android.controller.ActivityController<?>>getField(shadowOf(home), "controller").pause().stop().saveInstanceState(saved).destroy();
        RuntimeEnvironment.setQualifiers("+land");
        home = Robolectric.buildActivity(home.getClass(), home.getIntent()).setup(saved).get();
        DialogFragment prompt = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("phone_guide");
        com.bralerix.ui.IconPackInstallTest.drawn(prompt.getDialog().getWindow().getDecorView(), 1464, 824);
        TextView tryNow = prompt.getDialog().findViewById(R.id.tv_try_now);
        int bottom = tryNow.getBottom(); // on the screen: the sheet's offset and its layouts' added
        for (View in = (View) tryNow.getParent(); in != prompt.getDialog().getWindow().getDecorView(); in = (View) in.getParent()) {
            bottom += in.getTop();
        }
        assertTrue("Try now is on the screen", tryNow.isShown() && bottom <= 824);
        assertEquals(home.getString(R.string.call_guide_try_now), tryNow.getText().toString());
        assertTrue("below the row of call screens",
                tryNow.getTop() >= prompt.getDialog().findViewById(R.id.theme_guide).getBottom());
        tryNow.performClick();
        assertEquals("popup", started(home, PhoneListActivity.class).getStringExtra("source"));
    }
}
