/*
 * Binds one app entry in a RecyclerView list, showing an icon and a name. bindAppInfo looks the
 * icon up in the shared EmojiBitmapCache by package name. On a miss it loads the icon from the
 * package manager, converts it to a bitmap and stores it there for later binds. The static factory
 * inflates the item binding and wraps it in a holder.
 */
package app.ui.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldarel.model.model.AppInfo;

import ads.EmojiBitmapCache;

import app.binding.ItemAppListBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class AppIconHolder extends RecyclerView.ViewHolder {

    private final ItemAppListBinding binding;

    public static final AppIconHolderFactory factory = new AppIconHolderFactory(null);

    public AppIconHolder(ItemAppListBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    public final void bindAppInfo(AppInfo item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Cleared first so a recycled row never keeps the previous app's icon when this lookup
        // finds or loads nothing.
        this.binding.appIcon.setImageDrawable(null);
        try{
            String packageName = item.getActivityInfo().packageName;
            EmojiBitmapCache.Companion companion = EmojiBitmapCache.Companion;
            Bitmap bitmap = companion.getInstance().getBitmap(packageName);
            // On a cache miss the icon is loaded on the calling thread, and it is cached only when
            // the conversion produced a bitmap.
            if (bitmap == null) {
                Drawable drawable = item.getActivityInfo().loadIcon(this.binding.appIcon.getContext().getApplicationContext().getPackageManager());
                bitmap = companion.getInstance().drawableToBitmap(drawable);
                if (bitmap != null) {
                    EmojiBitmapCache instance = companion.getInstance();
                    Intrinsics.checkNotNull(packageName);
                    instance.putBitmap(packageName, bitmap);
                }
            }
            if (bitmap != null) {
                this.binding.appIcon.setImageBitmap(bitmap);
            }
        }catch (Exception e){
            // icon loading failures are ignored; the app name is still shown
        }
        this.binding.appName.setText(item.getAppName());
    }

    public static final class AppIconHolderFactory {
        private AppIconHolderFactory() {
        }

        public final AppIconHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            ItemAppListBinding inflate = ItemAppListBinding.inflate(layoutInflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
            return new AppIconHolder(inflate);
        }

        /**
         * The marker argument is ignored; this constructor lets the static factory field be
         * created while the no-argument constructor stays private.
         */
        public /* synthetic */ AppIconHolderFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
