/*
 * Shows the content string of one Terms item in a single text view inside a RecyclerView row. The
 * nested Factory inflates item_terms_detail without attaching it to the parent, since RecyclerView
 * adds the row itself, and wraps it in a new holder.
 */
package ui.terms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.terms.model.Terms;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class TermsDetailHolder extends RecyclerView.ViewHolder {

    @NonNull
    private final AppCompatTextView textView;

    public TermsDetailHolder(@NonNull View view) {
        super(view);
        // Looked up once here, so binding does not search the view tree again.
        textView = view.findViewById(R.id.tv_terms);
    }

    public final void bindTerms(@NonNull Terms terms) {
        textView.setText(terms.getContent());
    }

    @NonNull
    public static final Factory factory = new Factory();


    public static final class Factory {
        private Factory() {
        }

        @NonNull
        public final TermsDetailHolder create(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_terms_detail, parent, false);
            return new TermsDetailHolder(view);
        }

    }
}
