package viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.talletor.model.TalleTor;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

/** Row of a text-art pack's detail list: one text art. */
public final class TalleTorViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    public static final TalleTorViewHolderFactory factory = new TalleTorViewHolderFactory();

    private final TextView textView;

    public TalleTorViewHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_terms);
    }

    public final void bind(@NonNull TalleTor talleTor) {
        textView.setText(talleTor.getContent());
    }

    public static final class TalleTorViewHolderFactory {
        private TalleTorViewHolderFactory() {
        }

        @NonNull
        public final TalleTorViewHolder create(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new TalleTorViewHolder(inflater.inflate(R.layout.item_terms_detail, parent, false));
        }
    }
}
