/*
 * Styles a TabLayout whose tabs use the design_layout_tab custom view, switching indicators,
 * backgrounds, text colors and a gradient text shader by selection. initTabs must run first: every
 * later method skips tabs without a custom view and looks up views such as text1, indicator and
 * iv_background inside that layout, failing on a null view if an id is absent. Each update walks
 * all tabs and styles the selected one one way and the rest another, so callers rerun them after
 * the selection changes.
 */
package app.util2;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class TabStyles {

    public static void initTabs(TabLayout tabLayout, int tab_text_selected_color, int tab_text_normal_color) {
        int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setId(i);
                // Inflates the layout whose text1, indicator and background views all the other
                // methods look up.
                tab.setCustomView(R.layout.design_layout_tab);
            }
        }
        // Colors are applied after every tab has had setId(i) and setCustomView(...) called, so each tab is
        // colored in its final state.
        setTabTextColors(tabLayout,tab_text_selected_color,tab_text_normal_color);
    }
    public static void updateIndicators(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Tabs without a custom view, as before initTabs, are skipped rather than failing.
            if (tab == null || tab.getCustomView() == null) continue;

            if (tab.isSelected()) {
                View indicator = tab.getCustomView().findViewById(R.id.indicator);
                indicator.setVisibility(View.VISIBLE);
                indicator.setBackgroundResource(R.drawable.neon_subtitle_tab_indicator);
            } else {
                View indicator = tab.getCustomView().findViewById(R.id.indicator);
                indicator.setVisibility(View.GONE);
                indicator.setBackground(null);
            }
        }
    }

    /**
     * Same toggle as updateIndicators, but on iv_icon_background with the neon_tab_indicator
     * drawable.
     */
    public static void updateIconBackgrounds(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null || tab.getCustomView() == null) continue;

            if (tab.isSelected()) {
                View iconBg = tab.getCustomView().findViewById(R.id.iv_icon_background);
                iconBg.setBackgroundResource(R.drawable.neon_tab_indicator);
                iconBg.setVisibility(View.VISIBLE);
            } else {
                View iconBg = tab.getCustomView().findViewById(R.id.iv_icon_background);
                iconBg.setBackground(null);
                iconBg.setVisibility(View.GONE);
            }
        }
    }

    public static void updateSubtitleTabs(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null || tab.getCustomView() == null) continue;

            if (tab.isSelected()) {
                View indicator = tab.getCustomView().findViewById(R.id.indicator1);
                indicator.setVisibility(View.VISIBLE);
                indicator.setBackgroundResource(R.drawable.neon_subtitle_tab_indicator);

                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(Color.parseColor("#FFFFFFFF"));
                textView.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
            } else {
                View indicator = tab.getCustomView().findViewById(R.id.indicator1);
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                // Size and typeface match the selected branch, so only the text color and
                // indicator1 mark the selection.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(Color.parseColor("#FF888888"));
                textView.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
                indicator.setVisibility(View.GONE);
                indicator.setBackground(null);
            }
        }
    }
    /**
     * A null listener leaves click handling untouched; position is the tab that receives the
     * gradient, which it gets only while it is not selected.
     */
    public static void highlightTab(TabLayout tabLayout,  int position) {
        styleTabs(tabLayout,null,position);
    }
    /**
     * The two ints are color resource ids, resolved through the context's resources, not color
     * values.
     */
    public static void setTabTextColors(TabLayout tabLayout, int tab_text_selected_color, int tab_text_normal_color) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null || tab.getCustomView() == null) continue;

            TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
            if (tab.isSelected()) {
                textView.setTextColor(tabLayout.getContext().getResources().getColor(tab_text_selected_color));
            } else {

                textView.setTextColor(tabLayout.getContext().getResources().getColor(tab_text_normal_color));
            }
        }
    }


    public static void styleTabs(TabLayout tabLayout ,  android.view.View.OnClickListener listener, int selectedTabPosition) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null || tab.getCustomView() == null) continue;

            TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
            if (null != listener) {
                // The custom view's parent is the tab's own view, whose click listener is replaced
                // for every tab on each call that passes a listener.
                if (tab.getCustomView().getParent() != null && tab.getCustomView().getParent() instanceof View) {
                    View tabView = (View) tab.getCustomView().getParent();
                    if (null != tabView) {
                        tabView.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // tab.select() runs before the caller's listener.
                                tab.select();
                                listener.onClick(v);
                            }
                        });
                    }
                }
            }

            if (tab.isSelected()) {
                // A shader left on the paint overrides the text color, so it is cleared before the
                // plain color is set.
                textView.getPaint().setShader(null);
                textView.setTextColor(tabLayout.getContext().getResources().getColor( R.color.tab_text_selected_color));

                View bg = tab.getCustomView().findViewById(R.id.iv_background);
                bg.setVisibility(View.VISIBLE);
                bg.setBackgroundResource(R.drawable.neon_tab_indicator);
            } else {
                View bg = tab.getCustomView().findViewById(R.id.iv_background);
                bg.setBackground(null);
                bg.setVisibility(View.GONE);

                // An unselected tab at selectedTabPosition gets a gradient instead of the normal
                // color, so it stays marked while another tab is selected.
                if(selectedTabPosition == i){

                    int[] colors = new int[] {Color.parseColor("#FF157EFF") ,Color.parseColor("#FFA922FF")};
                    // Stops at 0 and 0.5 of the measured width: for text 200 pixels wide the first
                    // color sits at x 0, the second is reached at x 100, and CLAMP holds it out to
                    // 200.
                    float[] positions = new float[] {0f, 0.5f};
                    // The width is measured from the current text, so the gradient must be rebuilt
                    // after the text changes.
                    float width = textView.getPaint().measureText(textView.getText().toString());
                    LinearGradient shader = new LinearGradient(0,  0, width , 0, colors,  positions, Shader.TileMode.CLAMP);
                    textView.getPaint().setShader(shader);

                }else{
                    // Any shader from an earlier gradient is removed here so the normal color
                    // shows again.
                    textView.getPaint().setShader(null);
                    textView.setTextColor(tabLayout.getContext().getResources().getColor(  R.color.tab_text_normal_color));
                }
            }
        }
    }


    public static void setTabsClickable(TabLayout tabLayout, boolean clickable, int tab_text_selected_color, int tab_text_normal_color) {
        if (tabLayout == null) return;
        // The first child is taken as the strip holding the tab views; with no child the method
        // returns before any recoloring.
        if (tabLayout.getChildAt(0) == null) return;
        if (tabLayout.getChildAt(0) instanceof LinearLayout) {
            LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
            for (int i = 0; i < strip.getChildCount(); i++) {
                View child = strip.getChildAt(i);
                if (child != null) {
                    child.setClickable(clickable);
                }
            }
        }

        // Colors are reapplied even when the first child is not a LinearLayout and nothing was
        // toggled.
        setTabTextColors( tabLayout,  tab_text_selected_color,  tab_text_normal_color);

    }


}
