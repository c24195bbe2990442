package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.inputmethod.latin.LanguageSettings;
import com.android.inputmethod.latin.SubtypeRegistry;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import dict.download.ImeSubtype;
import dict.download.SubtypeContainer;

/**
 * The keyboard's languages: lists the declared languages with the current one checked; a tap
 * adds that language to the keyboard's and makes it the current one.
 */
public class LanguageChooserActivity extends AppCompatActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, LanguageChooserActivity.class);
    }

    public static Intent createIntent(Context context) {
        return newIntent(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.language_selection_title);
        ImeSubtype[] subtypes = SubtypeRegistry.getInstance().getSubtypes();
        String[] names = new String[subtypes.length];
        int checked = 0;
        ImeSubtype current = LanguageSettings.getInstance().getCurrentSubtype();
        for (int i = 0; i < subtypes.length; i++) {
            names[i] = subtypes[i].getDisplayName();
            if (subtypes[i].equals(current)) {
                checked = i;
            }
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        list.setItemChecked(checked, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The picked language joins the keyboard's languages (the language board), then is made current.
            SubtypeContainer.getInstance().activateSubtype(subtypes[position]);
            LanguageSettings.getInstance().setCurrentSubtype(subtypes[position]);
        });
        setContentView(list);
    }
}
