package com.bralerix.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.DialogPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * A preference whose value is picked on a seek bar in a dialog. What the value is, how it is shown
 * and where it is kept is up to the SeekBarCallback the settings screen sets: OK writes the value,
 * Default resets it, and moving the bar plays its feedback. A tap asks the settings screen to show
 * the dialog (its onDisplayPreferenceDialog).
 */
public class SeekBarPreference extends DialogPreference {

    /** Reads, writes and shows the preference's value. */
    public interface SeekBarCallback {
        int readValue(String key);

        void writeValue(int value, String key);

        String formatValue(int value);

        int readDefaultValue(String key);

        void playFeedback(int value);

        void resetValue(String key);
    }

    private final int maxValue;
    private final int minValue;
    private final int stepValue;
    private SeekBarCallback callback;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarPreference);
        maxValue = a.getInt(R.styleable.SeekBarPreference_maxValue, 100);
        minValue = a.getInt(R.styleable.SeekBarPreference_minValue, 0);
        stepValue = Math.max(1, a.getInt(R.styleable.SeekBarPreference_stepValue, 1));
        a.recycle();
    }

    public void setCallback(SeekBarCallback callback) {
        this.callback = callback;
        updateSummary();
    }

    private void updateSummary() {
        if (callback != null) {
            setSummary(callback.formatValue(callback.readValue(getKey())));
        }
    }

    private int clip(int value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private int toProgress(int value) {
        return (clip(value) - minValue) / stepValue;
    }

    private int toValue(int progress) {
        return clip(minValue + progress * stepValue);
    }

    /** Shows the dialog over the settings screen that holds this preference. */
    public AlertDialog showDialog(PreferenceFragmentCompat fragment) {
        Context context = fragment.requireContext();
        View view = LayoutInflater.from(context).inflate(R.layout.seek_bar_dialog, null);
        final SeekBar seekBar = view.findViewById(R.id.seek_bar_dialog_bar);
        final TextView valueView = view.findViewById(R.id.seek_bar_dialog_value);
        final String key = getKey();
        seekBar.setMax(toProgress(maxValue));
        if (callback != null) {
            int value = callback.readValue(key);
            seekBar.setProgress(toProgress(value));
            valueView.setText(callback.formatValue(value));
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (callback != null) {
                    valueView.setText(callback.formatValue(toValue(progress)));
                    if (fromUser) {
                        callback.playFeedback(toValue(progress));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(getTitle())
                .setView(view)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (callback != null) {
                        callback.writeValue(toValue(seekBar.getProgress()), key);
                    }
                    updateSummary();
                })
                .setNeutralButton(R.string.button_default, (d, which) -> {
                    if (callback != null) {
                        callback.resetValue(key);
                    }
                    updateSummary();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }
}
