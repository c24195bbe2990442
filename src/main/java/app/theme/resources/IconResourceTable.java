/*
 * Maps a small integer icon index to an int value through one fixed array. Index 0 holds -1, and
 * indices 1 through 24 hold named R.drawable references or literal ints.
 */
package app.theme.resources;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

//键盘图标资源
public class IconResourceTable {

    /**
     * Position is the lookup key, so inserting an entry shifts every later index;
     * sym_keyboard_shift_locked_purple appears at both 11 and 23.
     */
    private static final int[] DRAWABLE_IDS = new int[]{
            -1,
            R.drawable.sym_keyboard_shift_purple,
            R.drawable.sym_keyboard_delete_gorgeous,
            R.drawable.sym_keyboard_settings_gorgeous_dark,
            2131232311,
            R.drawable.sym_keyboard_return_gorgeous,
            R.drawable.sym_keyboard_search_gorgeous_dark,
            2131232313,
            2131232296,
            R.drawable.sym_keyboard_label_mic_holo_dark,
            2131232310,
            R.drawable.sym_keyboard_shift_locked_purple,
            2131232315,
            2131232291,
            R.drawable.sym_keyboard_language_switch_gorgeous,
            2131232319,
            2131232317,
            R.drawable.sym_keyboard_smiley_gorgeous,
            R.drawable.ic_selector_top,
            R.drawable.ic_selector_down,
            R.drawable.ic_selector_left,
            R.drawable.ic_selector_right,
            R.drawable.ic_keyboard_mic,
            R.drawable.sym_keyboard_shift_locked_purple,
            R.drawable.ic_number_grid,
    };

    public static int getDrawableId(int id) {
        // There is no range check, so an index outside 0..24 throws
        // ArrayIndexOutOfBoundsException, and index 0 returns -1.
        return DRAWABLE_IDS[id];
    }
}
