/*
 * Hosts a category page for local sounds. Its content is a child fragment supplied by
 * Sound.getInstance().getBaseFragment(). That child is placed into fragment_container after the
 * view is created, and the toolbar's edit item then switches it between edit and normal mode.
 */
package app.sound.local;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import app.base.BaseCategoryFragment;

import com.bralerix.modularization.Sound;
import com.bralerix.ui.BaseFragment;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class LocalSoundHomeFragment extends BaseCategoryFragment {
    /**
     * The child fragment that receives edit-mode changes. It stays null if Sound supplies none.
     */
    private BaseFragment baseFragment;

    @Override
    protected String getCategoryKey() {
        return "sound_local";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_category_local_home, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().supportFinishAfterTransition();
        } else if (item.getItemId() == R.id.edit) {
            if (baseFragment != null) {
                String targetTitle;
                // The current title decides the direction: the text menu_edit means turn edit mode
                // on and change the label to menu_done. Any other title turns edit mode off and
                // changes it back.
                if (item.getTitle().toString().equals(getString(R.string.menu_edit))) {
                    targetTitle = getResources().getString(R.string.menu_done);
                    baseFragment.setEditMode(true);
                } else {
                    targetTitle = getResources().getString(R.string.menu_edit);
                    baseFragment.setEditMode(false);
                }
                SpannableString spanTitle = new SpannableString(targetTitle);
                // Colours the whole new title with accent_color, from index 0 to its length.
                spanTitle.setSpan(
                        new ForegroundColorSpan(getActivity().getResources().getColor(R.color.accent_color)), 0,
                        targetTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                item.setTitle(spanTitle);
            }
            // The edit item counts as handled even when there is no child fragment.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadBaseFragment();
    }


    private void loadBaseFragment() {
        // Stops before touching the child fragment manager when the fragment is not attached.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        baseFragment = Sound.getInstance().getBaseFragment();
        if (baseFragment != null) {
            // The child is added under its own tag, and nothing is added if no fragment is
            // supplied.
            ft.replace(R.id.fragment_container, baseFragment, baseFragment.getTag()).commit();
        }
    }

    public static LocalSoundHomeFragment newInstance() {
        return new LocalSoundHomeFragment();
    }
}
