package com.bralerix.sound.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.inputmethod.latin.VibrationController;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.binding.KeyboardSoundTryBinding;
import app.keyboard.prefs.KeyboardPrefs;
import app.sound.KeySound;
import services.ServiceManager;
import services.ServiceType;

/**
 * The try page of the chosen key sound: a field to type in with the keyboard (which plays the
 * sound just applied) and the key-press volume (0 to 100, stored as 0 to 1 like the settings'
 * volume). The label closes the page.
 */
public class KeyboardSoundTryActivity extends AppCompatActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private KeyboardSoundTryBinding binding;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, KeyboardSoundTryActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static KeyboardPrefs prefs() {
        return (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_keyboard_sound_try);
        binding.setClickListener(this);
        binding.labelText.setText(R.string.menu_done);
        binding.seekBar.setMax(100);
        binding.seekBar.setProgress((int) (prefs().getKeypressSoundVolume() * 100.0f));
        binding.seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        float volume = progress / 100.0f;
        prefs().setKeypressSoundVolume(volume);
        KeySound keySound = VibrationController.getInstance().getKeySound();
        if (keySound != null) {
            keySound.setVolume(volume);
        }
        VibrationController.getInstance().reload();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
