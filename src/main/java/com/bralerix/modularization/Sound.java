package com.bralerix.modularization;

import com.bralerix.ui.BaseFragment;

import app.sound.local.LocalSoundExpandableFragment;

/** The key-sound module: the screen that the app's sound pages host. */
public final class Sound {
    private static final Sound INSTANCE = new Sound();

    private Sound() {
    }

    public static Sound getInstance() {
        return INSTANCE;
    }

    /** The local sounds list (pre-installed and downloaded), with its edit mode. */
    public BaseFragment getBaseFragment() {
        return new LocalSoundExpandableFragment();
    }
}
