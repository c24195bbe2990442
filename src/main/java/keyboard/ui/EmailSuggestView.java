/*
 * Shows email domain suggestions. It applies the suggestion background, inflates the email layout
 * into itself, labels three text views with domain suffixes and hands their ids to a ViewBinder
 * carrying a SuggestionTextPresenter. The binding is made in the constructor and released when the
 * view is detached from its window.
 */
package keyboard.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.ArrayList;
import java.util.List;

import app.effect2.SuggestionViews;
import app.view.binding.ViewBinder;
import gravity.SuggestionTextPresenter;

public class EmailSuggestView extends RelativeLayout {

    private ViewBinder presenter;

    public EmailSuggestView(Context context) {
        super(context);
        setUp();
    }

    private void setUp() {
        SuggestionViews.applyBackground(this);

        // Inflating with this view as root attaches the layout's children to it and returns it, so
        // findViewById and the binder search the same hierarchy.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.function_email_view, this);

        List<Integer> layoutIds = new ArrayList<>();
        TextView textYahoo = findViewById(R.id.email_yahoo);
        textYahoo.setText("@yahoo.com");
        TextView textGmail = findViewById(R.id.email_gmail);
        textGmail.setText("@gmail.com");
        TextView textOutlook = findViewById(R.id.email_outlook);
        textOutlook.setText("@outlook.com");

        // The ids are listed in the same order as the labels set above.
        layoutIds.add(R.id.email_yahoo);
        layoutIds.add(R.id.email_gmail);
        layoutIds.add(R.id.email_outlook);

        presenter = new ViewBinder(layout);
        presenter.bind(new SuggestionTextPresenter())
                .dispatchBind(layoutIds);
    }

    /**
     * Releases the binding made in setUp. Nothing binds again if the view is attached later.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dispatchUnbind();
    }

}
