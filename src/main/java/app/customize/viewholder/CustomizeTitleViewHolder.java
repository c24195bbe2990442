/*
 * Shows a plain section title in a RecyclerView row. The Factory inflates the title layout and
 * hands it to the constructor, which finds the TextView once. bind then sets its text each time
 * the row is reused.
 */
package app.customize.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class CustomizeTitleViewHolder extends RecyclerView.ViewHolder {
   /**
    * Shared Factory instance through which title rows are created.
    */
   public static final CustomizeTitleViewHolder.Factory factory = new CustomizeTitleViewHolder.Factory((DefaultConstructorMarker)null);
   private final TextView titleView;

   /**
    * The layout must contain the title id, or the not-null check fails while the holder is being
    * created.
    */
   public CustomizeTitleViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      View view = itemView.findViewById(R.id.tv_customize_background_title);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.titleView = (TextView)view;
   }

   /**
    * A null title fails the check. An empty string is accepted and shown as empty text.
    */
   public final void bind(String title) {
      Intrinsics.checkNotNullParameter(title, "title");
      this.titleView.setText(title);
   }

   public static final class Factory {
      private Factory() {
      }

      /**
       * Inflates without attaching to parent, because RecyclerView adds the view itself.
       */
      public final CustomizeTitleViewHolder factory(LayoutInflater inflater, ViewGroup parent) {
         Intrinsics.checkNotNullParameter(inflater, "inflater");
         Intrinsics.checkNotNullParameter(parent, "parent");
         Object companion = CustomizeTitleViewHolder.factory;
         View view = inflater.inflate(R.layout.item_customize_background_title, parent, false);
         Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
         return new CustomizeTitleViewHolder(view);
      }

      public Factory(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
