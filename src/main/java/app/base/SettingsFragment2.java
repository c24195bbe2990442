/*
 * Builds the settings page as a fixed single-column list of menu entries, each pairing an icon and
 * title with a click action that opens a screen, a share sheet or a setup dialog. onCreateView
 * inflates the layout, binds the views, fills the list and registers with EventBus, and onDestroy
 * unregisters. The entries that touch the keyboard (dictionary, languages, preferences) first ask
 * InputMethodSetup whether setup is still required and show its dialog instead when it is. A
 * permission result with request code 2 leads to clearKeyboardData, which shows a result popup and
 * dismisses it after three seconds. When the page becomes hidden, any running animator is
 * cancelled.
 */
package app.base;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.SubtypeRegistry;
import com.google.android.material.snackbar.Snackbar;
import com.bralerix.application.AppContext;
import com.bralerix.ui.AboutActivity;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.FeedbackActivity;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.RateActivity;
import com.bralerix.ui.SettingsActivity;
import com.bralerix.ui.WebViewActivity;
import com.bralerix.widget.NoneScrollGridLayoutManager;
import com.bralerix.widget.ResultPopup;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.adapter.SettingItem;
import app.adapter.UserSettingsAdapter;

import ads.AnalyticsLogger;
import ads.InputMethodSetup;

import java.util.ArrayList;
import java.util.List;

import dict.download.SubtypeContainer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.popup3.PopupManager;
import app.model3.TaggedValue;

public class SettingsFragment2 extends BaseFragment {

    /**
     * Cancelled and set to null in onVisibilityChanged whenever the page becomes hidden.
     */
    private ObjectAnimator animator;

    /**
     * Set in onCreateView. It has to be assigned before bindViews runs, and it serves as the
     * anchor for the snackbar and the result popup.
     */
    private View rootView;

    private boolean loaded = false;
    private TextView titleView;
    private RecyclerView settingsList;
    private FrameLayout container;

    private void bindViews() {
        titleView = rootView.findViewById(R.id.name);
        settingsList = rootView.findViewById(R.id.rv_settings);
        container = rootView.findViewById(R.id.container);
    }

    private void setupRecyclerView() {
        // One vertical column, with scrolling turned off in the manager and nested scrolling
        // turned off on the list, so the list does not scroll on its own.
        NoneScrollGridLayoutManager gridLayoutManager = new NoneScrollGridLayoutManager(
                getActivity(), 1, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setScrollEnabled(false);
        settingsList.setLayoutManager(gridLayoutManager);
        settingsList.setNestedScrollingEnabled(false);
        UserSettingsAdapter adapter = new UserSettingsAdapter();
        // The items are built once, and their order in the list is the order shown on screen.
        adapter.setItems(buildMenuItems());
        settingsList.setAdapter(adapter);
    }

    /**
     * Returns eight entries in this order: personal dictionary, language, preferences, feedback,
     * FAQ, about, rate and share.
     */
    private List buildMenuItems() {
        List list = new ArrayList<>();
        list.add(new SettingItem(R.drawable.menu_mine_personal,
                getString(R.string.edit_personal_dictionary), new
                View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // While setup is still required, the click shows the setup dialog instead
                        // of opening the dictionary.
                        if (InputMethodSetup.getInstance()
                                .checkSetupRequired(getActivity())) {
                            InputMethodSetup.getInstance().showSetupDialog(getActivity());
                        } else {
                            // The intent comes from a helper on SettingsFragment. The analytics
                            // event is logged only on this branch, where the screen is actually
                            // opened.
                            Intent intent = SettingsFragment.createUserDictionaryIntent(getActivity());
                            startActivity(intent);
                            AnalyticsLogger.getInstance()
                                    .logEvent("settings_dictionary_enter", 2);
                        }
                    }
                }));
        list.add(new SettingItem(R.drawable.menu_mine_language,
                getString(R.string.subtype_locale), new View
                .OnClickListener() {
            @Override public void onClick(View v) {
                if (InputMethodSetup.getInstance()
                        .checkSetupRequired(getActivity())) {
                    InputMethodSetup.getInstance().showSetupDialog(getActivity());
                } else if (SubtypeRegistry.isReady()) {
                    startActivity(LanguageChooserActivity.createIntent(getActivity()));
                }
            }
        }));
        list.add(new SettingItem(R.drawable.menu_mine_preferences,
                getString(R.string.title_preferences), new
                View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (InputMethodSetup.getInstance()
                                .checkSetupRequired(getActivity())) {
                            InputMethodSetup.getInstance().showSetupDialog(getActivity());
                        } else {

                            // If SubtypeContainer is not initialised, a load-failure snackbar is
                            // shown in place of the preferences screen. The analytics event is
                            // logged in both cases once the setup check passes.
                            if (SubtypeContainer.isInitialized()) {
                                startActivity(new Intent(getActivity(), SettingsActivity.class));
                            } else {
                                showSnackbar(R.string.setting_load_failed);
                            }
                            AnalyticsLogger.getInstance()
                                    .logEvent("settings_preference_enter", 2);
                        }

                    }
                }));
        list.add(new SettingItem(R.drawable.menu_mine_feedback,
                getString(R.string.title_feedback), new
                View.OnClickListener() {
                    @Override public void onClick(View v) {
                        startActivity(FeedbackActivity.companion.createIntent(getContext()));
                    }
                }));
        list.add(new SettingItem(R.drawable.menu_mine_faq,
                getString(R.string.title_faq), new View
                .OnClickListener() {
            @Override public void onClick(View v) {
                // Opens the FAQ page in the in-app web view, titled with the FAQ string.
                startActivity(WebViewActivity.createIntent(getActivity(),
                        getString(R.string.title_faq), "https://www.sample-vendor" +
                                ".example/assets/faq/com.sample" +
                                ".app_en.html"));
            }
        }));
        list.add(new SettingItem(R.drawable.menu_mine_about,
                getString(R.string.title_about), new
                View.OnClickListener() {
                    @Override public void onClick(View v) {
                        startActivity(AboutActivity.createIntent(getActivity()));
                    }
                }));
        list.add(new SettingItem(R.drawable.menu_mine_rate,
                getString(R.string.title_rate), new View
                .OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RateActivity.class);
                // Marks "setting" as the source for the rate screen.
                intent.putExtra("source_from", "setting");
                startActivity(intent);
            }
        }));
        list.add(new SettingItem(R.drawable.menu_mine_share,
                getString(R.string.text_share), new View
                .OnClickListener() {
            @Override public void onClick(View v) {
                // The share text is the share-content string followed by the store listing
                // address, sent as plain text through a chooser titled with the share string. Any
                // exception is printed and swallowed, and the analytics event is logged either
                // way.
                try {
                    String content = getString(R.string.about_share_content);
                    content +=
                            "https://play.google.com/store/apps/details?id" +
                                    "=com.wallpapers.ai.live.icons.themes.keyboards";
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, content);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(share, getResources().getString(R.string.text_share)));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnalyticsLogger.getInstance().logEvent("settings_share", 2);
            }
        }));
        return list;
    }

    /**
     * Returns quietly when the view has not been created, the fragment has no activity, or the
     * root view is not attached to a parent, because Snackbar needs a view inside the window.
     */
    private void showSnackbar(final int messageId) {
        if (rootView == null) {
            return;
        }
        if (getActivity() == null || rootView.getParent() == null) {
            return;
        }
        Snackbar.make(rootView, messageId, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void onVisibilityChanged(boolean b) {
        super.onVisibilityChanged(b);
        if (!b) {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }
    }

    @Override public String getPageName() {
        return "SETTINGS";
    }

    @Override public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_mine, container, false);
        bindViews();
        setupRecyclerView();
        // The guard stops a second registration when onCreateView runs again for the same
        // instance, because EventBus throws if an object registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is handled. An empty permissions array, such as from a cancelled
        // request, is ignored.
        if (requestCode == 2 && permissions != null && permissions.length != 0) {
            // Continue only when every requested permission was granted
            int len = permissions.length;
            // grantResults is read at the same index as permissions, and any denial returns
            // without clearing. For example, with two permissions where the second is denied, the
            // loop returns at i = 1.
            for (int i = 0; i < len; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            clearKeyboardData();
        }
    }

    private void clearKeyboardData() {
        // The popup is anchored to rootView and stays up until the handler below dismisses it.
        ResultPopup resultPopup = new ResultPopup();
        PopupManager.getInstance().show(rootView, resultPopup);
        // Taken from the message pool with what = 0, which handleMessage matches before dismissing
        // the popup.
        final Message message = Message.obtain();
        message.what = 0;
        if (getActivity() != null) {
            resultPopup.setMessage("0M " + AppContext.getInstance().getContext().getString(R.string
                    .clear_keyboard_result));
            // Dismiss the result popup after three seconds
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        PopupManager.getInstance().dismiss(resultPopup);
                    }
                }
            }.sendMessageDelayed(message, 3000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Informs the base fragment on every resume through onPageResumed.
        onPageResumed();
    }
}
