package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LanguageSettings;
import com.android.inputmethod.latin.SubtypeRegistry;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.adapter.LanguageSearchAdapter;
import dict.download.ImeSubtype;
import dict.download.SubtypeContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard's languages: a searchable list of the declared languages, the added ones with a
 * check box (ticked while on the keyboard), the others with an add button that puts the language
 * on the keyboard and makes it the current one.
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
        setContentView(R.layout.activity_language_chooser);
        SubtypeContainer languages = SubtypeContainer.getInstance();
        List<ImeSubtype> added = new ArrayList<>();
        List<ImeSubtype> others = new ArrayList<>();
        for (ImeSubtype subtype : SubtypeRegistry.getInstance().getSubtypes()) {
            (languages.getAddedLocales().contains(subtype.getLocaleTag()) ? added : others).add(subtype);
        }
        LanguageSearchAdapter adapter = new LanguageSearchAdapter();
        adapter.setLanguages(added, others, languages.getActiveSubtypes());
        adapter.setOnAddListener(language -> {
            // The added language joins the keyboard's languages (the language board), then is made current.
            languages.activateSubtype(language);
            LanguageSettings.getInstance().setCurrentSubtype(language);
        });
        RecyclerView list = findViewById(R.id.language_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        EditText search = findViewById(R.id.language_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(s.toString());
            }
        });
        adapter.getFilter().filter("");
    }
}
