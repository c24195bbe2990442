package search;

import java.util.List;

/**
 * Defines a search bar: hint and text setters and getters, a suggestion list, show, hide, expand
 * and collapse, focus and keyboard control, and submit, cancel, clear and reset actions.
 */
public interface SearchBar {
    void setSearchHint(String hint);

    void setSearchContent(String content);

    void setSuggestions(List suggestions);

    void submit();

    void collapse();

    void cancel();

    void dismiss();

    void clear();

    void reset();

    void hide();

    void show();

    boolean isShowing();

    void setSelection(int pos);

    void requestFocus2();

    void showKeyboard();

    void hideKeyboard();

    String getHintString();

    String getSearchContent();

    void expand();
}
