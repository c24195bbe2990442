/*
 * Shows the settings screen: a SettingsFragment2 inside fragment_container plus a close icon that
 * finishes the activity. BaseBindActivity calls createBinding for the view binding and
 * setupStatusBar for status bar styling, and onCreate then wires the close icon and adds the
 * fragment.
 */
package com.bralerix.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import base.BaseBindActivity;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.base.SettingsFragment2;

import app.binding.UserSettingActivityBinding;

import app.util2.StatusBarStyler;

import kotlin.jvm.internal.Intrinsics;

public final class UserSettingActivity extends BaseBindActivity<UserSettingActivityBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    public UserSettingActivityBinding createBinding() {
        UserSettingActivityBinding inflate = UserSettingActivityBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    @Override
    public void setupStatusBar() {
        StatusBarStyler.applyStatusBar(this);
    }

    @Override
    public String getPageName() {return "UserSettingActivity";}

    /**
     * Creates a new SettingsFragment2 in fragment_container unless one is already there.
     */
    private final void setupViews() {
        getBinding().closeIcon.setOnClickListener(view -> onCloseClicked(this, view));
        // Any fragment already in the container stops creation, not only a SettingsFragment2, so
        // one restored after recreation is not doubled.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(fragmentTransaction, "beginTransaction(...)");
        // On an empty container replace acts as an add. A plain commit is used because this runs
        // in onCreate, before the activity state is saved.
        fragmentTransaction.replace(R.id.fragment_container, new SettingsFragment2());
        fragmentTransaction.commit();
    }

    /**
     * Closing only finishes the activity; the fragment is torn down with it.
     */
    private static final void onCloseClicked(UserSettingActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
