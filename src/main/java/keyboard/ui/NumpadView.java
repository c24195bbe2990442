/*
 * Shows views for the digits 0 to 9 from the numbers layout, on the suggestion background. It
 * hands the ten text view ids to a ViewBinder carrying a SuggestionTextPresenter, binding in the
 * constructor and releasing on detach.
 */
package keyboard.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.ArrayList;
import java.util.List;

import app.effect2.SuggestionViews;
import app.view.binding.ViewBinder;
import gravity.SuggestionTextPresenter;

public class NumpadView extends RelativeLayout {

    private ViewBinder presenter;

    public NumpadView(Context context) {
        super(context);
        setUp();
    }

    private void setUp() {
        SuggestionViews.applyBackground(this);

        // Inflating with this view as root attaches the children here and returns this view, so
        // the binder searches this hierarchy.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.function_nums_view, this);

        List<Integer> layoutIds = new ArrayList<>();
        // The ids are added in digit order 0 to 9, which is the order dispatchBind receives them.
        layoutIds.add(R.id.text_0);
        layoutIds.add(R.id.text_1);
        layoutIds.add(R.id.text_2);
        layoutIds.add(R.id.text_3);
        layoutIds.add(R.id.text_4);
        layoutIds.add(R.id.text_5);
        layoutIds.add(R.id.text_6);
        layoutIds.add(R.id.text_7);
        layoutIds.add(R.id.text_8);
        layoutIds.add(R.id.text_9);

        presenter = new ViewBinder(layout);
        presenter.bind(new SuggestionTextPresenter())
                .dispatchBind(layoutIds);
    }

    /**
     * Releases the binding made in setUp. Nothing binds again on a later attach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dispatchUnbind();
    }

}
