/*
 * A keyboard card showing a horizontal bar of fonts from ZalleRioManager, with an add button that
 * opens the font recommendation screen. createView inflates the bar, wires the adapter with this
 * class as its click listener and sets the item spacing, then fills the list through refreshItems.
 * onIntent separately loads the added-font list off the main thread into addedFonts, which
 * onItemClick reads. A font click records the font as added when needed, applies it and logs it.
 * The add button and action items of type 6041 launch NavigationActivity, reload the menu board
 * and hide the keyboard window.
 */
package zallerio.selector;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bralerix.zallerio.model.ZalleRioBarActionItem;
import com.bralerix.zallerio.model.ZalleRioBarItem;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;

import app.core.DensityUtils;
import app.debug.EventExtras;
import app.effect2.KeyboardUtils;
import app.panel.PanelType;

import lanberen.ZalleRioManager;

import featurecard.BaseCard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ZalleRioSelectorBar extends BaseCard implements OnItemClickListener {
    public static final Companion companion = new Companion(null);
    /**
     * Set only by the success callback in onIntent. While it is null, onItemClick never registers
     * a font as added.
     */
    private List addedFonts;
    /**
     * Null until createView runs; applyFont and refreshItems skip their adapter calls while it is
     * null.
     */
    private ZalleRioSelectorAdapter adapter;
    private View addView;
    /**
     * Root of the inflated layout. isAvailable dereferences it, so createView must run first.
     */
    private View selectorView;

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    private final void logToolbarAddClick() {
        AnalyticsLogger.getInstance().logEvent("toolbar_zallerio_add", 2);
    }

    private final void applyFont(Context context, ZalleRioResouce zalleRioResouce) {
        // The adapter is redrawn only when the manager reports the font applied, which moves the
        // selection marks to the new font.
        if (ZalleRioManager.getInstance().applyFontWithFlags(context, zalleRioResouce, 1)) {
            ZalleRioSelectorAdapter zalleRioSelectorAdapter = this.adapter;
            if (zalleRioSelectorAdapter != null) {
                zalleRioSelectorAdapter.notifyDataSetChanged();
            }
        }
    }

    private final void trackFontClick(Context context, String fontName) {
        EventExtras.ExtraBundle extras = EventExtras.newExtras();
        extras.putString("name", fontName);
        AnalyticsLogger.getInstance().logEventWithBundle("kb_zallerio_click", extras.getBundle(), 2);
    }

    private final void refreshItems() {
        List elements;
        List mergeList;
        ArrayList items = new ArrayList();
        ZalleRioResouce[] presetFonts = ZalleRioManager.getInstance().getPresetFonts();
        // A null preset array, and below a null added list, each become an empty list.
        if (presetFonts == null || (elements = ArraysKt.asList(presetFonts)) == null) {
            elements = CollectionsKt.emptyList();
        }
        List addedFonts = ZalleRioManager.getInstance().getAddedFonts();
        ArrayList arrayList = new ArrayList(addedFonts == null ? CollectionsKt.emptyList() : addedFonts);
        // Added fonts that are also presets are dropped so no font shows twice. This relies on
        // ZalleRioResouce equality.
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            if (elements.contains((ZalleRioResouce) it.next())) {
                it.remove();
            }
        }
        // first preset font, then the added fonts, then the remaining presets
        mergeList = new ArrayList();
        // Example: presets [P0, P1, P2] and added [A, P1] reduce the added list to [A], so the
        // merge gives [P0, A, P1, P2].
        mergeList.add(elements.get(0));
        mergeList.addAll(arrayList);
        Iterator it2 = elements.subList(1, elements.size()).iterator();
        while (it2.hasNext()) {
            mergeList.add((ZalleRioResouce) it2.next());
        }
        Iterator it3 = mergeList.iterator();
        while (it3.hasNext()) {
            ZalleRioResouce zalleRioResouce = (ZalleRioResouce) it3.next();
            ZalleRioBarItem zalleRioBarItem;
            // Null resources are skipped; every other resource is wrapped as a type 5891 bar item,
            // the only type the adapter registers.
            if (zalleRioResouce == null) {
                zalleRioBarItem = null;
            } else {
                zalleRioBarItem = new ZalleRioBarItem(5891, zalleRioResouce);
            }
            if (zalleRioBarItem != null) {
                items.add(zalleRioBarItem);
            }
        }
        ZalleRioSelectorAdapter zalleRioSelectorAdapter = this.adapter;
        if (zalleRioSelectorAdapter != null) {
            // addData appends to the adapter's data; createView builds a fresh adapter each time,
            // so the list starts empty.
            zalleRioSelectorAdapter.addData(items);
        }
    }

    private final void openRecommendation(View view) {
        Context context = view.getContext();
        Intent intent = NavigationActivity.Companion.newIntent(context, "kb_cool_font_recom");
        intent.setClass(context, NavigationActivity.class);
        intent.putExtra("from_cool_font", true);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity;
        // CLEAR_TOP closes any activities above an existing NavigationActivity in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // The selector and the menu board reload only after the launch, and then the keyboard
        // window is hidden.
        ZalleRioSelectorBarHelper.notifySelectorChanged();
        KeyboardUtils.reloadBoard(PanelType.BOARD_MENU);
        LatinIME.getInstance().hideWindow();
    }

    /**
     * Bridges the Rx map step to a Function1; with AddedFontsGetter.INSTANCE the seed is ignored
     * and the manager's current added list is returned.
     */
    private static final List mapAddedFonts(Function1 callback, Object obj) {
        return (List) callback.invoke(obj);
    }

    /**
     * Body of the add button's click listener: a null view does nothing; otherwise it logs
     * toolbar_zallerio_add and then opens the recommendation screen.
     */
    private static final void onAddButtonClick(ZalleRioSelectorBar zalleRioSelectorBar, View view) {
        if (view != null) {
            zalleRioSelectorBar.logToolbarAddClick();
            zalleRioSelectorBar.openRecommendation(view);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItemOrNull gives null for a position outside the data, and the click is then ignored.
        Object item = adapter.getItemOrNull(position);
        if (item == null) {
            return;
        }
        Context context = view.getContext();
        // Action items with any view type other than 6041 do nothing on click.
        if (item instanceof ZalleRioBarActionItem) {
            // Type 6041 opens the same recommendation screen as the add button, but with the
            // "from_font" extra instead of "from_cool_font", and it logs kb_zallerio_add.
            if (((ZalleRioBarActionItem)item).getViewType() == 6041) {
                Intent intent = NavigationActivity.Companion.newIntent(context, "kb_cool_font_recom");
                intent.setClass(context, NavigationActivity.class);
                intent.putExtra("from_font", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                ZalleRioSelectorBarHelper.notifySelectorChanged();
                KeyboardUtils.reloadBoard(PanelType.BOARD_MENU);
                LatinIME.getInstance().hideWindow();
                AnalyticsLogger.getInstance().logEvent("kb_zallerio_add", 2);
            }
        } else if (item instanceof ZalleRioBarItem) {
            ZalleRioBarItem fontItem = ((ZalleRioBarItem)item) instanceof ZalleRioBarItem ? (ZalleRioBarItem)item : null;
            if (fontItem == null) {
                return;
            }
            ZalleRioResouce zalleRioRes = fontItem.getZalleRioRes();
            if (zalleRioRes != null) {
                // The Default font is never registered as added. Other fonts are registered only
                // when addedFonts has loaded and does not contain them, and they are marked with
                // setAdded(true) before being passed to addAddedFont.
                if (!"Default".equals(zalleRioRes.getPreview())) {
                    List addedFonts = this.addedFonts;
                    if ((addedFonts == null || addedFonts.contains(zalleRioRes) ? 0 : 1) != 0) {
                        zalleRioRes.setAdded(true);
                        ZalleRioManager.getInstance().addAddedFont(zalleRioRes);
                    }
                }
                // The font is applied whether or not it was just registered, and this includes
                // Default.
                applyFont(context, zalleRioRes);
                if (!"Default".equals(zalleRioRes.getPreview())) {
                    zalleRioRes.isVip();
                }
            }
            if (zalleRioRes != null) {
                String preview = zalleRioRes.getPreview();
                // The click is logged under the preview name even if applyFont reported failure.
                trackFontClick(context, preview);
            }
        }
    }

    @Override
    public boolean isAvailable() {
        // Needs selectorView from createView; the card counts as available only while that view is
        // shown on screen.
        return this.selectorView.isShown();
    }

    @Override
    public void onIntent(Intent intent) {
        super.onIntent(intent);
        // Loads the added fonts through AddedFontsGetter, which ignores the "GetAddedZalleRio"
        // seed. On error addedFonts keeps its previous value.
        Single.just("GetAddedZalleRio").subscribeOn(Schedulers.io()).map(o -> mapAddedFonts(AddedFontsGetter.INSTANCE, o)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object onSuccess) {
                onSuccess((List)onSuccess);
            }

            @Override
            public void onError(Throwable th) {
            }

            public void onSuccess(List zalleRioResouces) {
                // observeOn puts this callback on the main thread, the same thread where
                // onItemClick reads addedFonts.
                ZalleRioSelectorBar.this.addedFonts = zalleRioResouces;
                // A Single emits one value, so disposing here only releases the finished observer.
                if (!isDisposed()) {
                    dispose();
                }
            }
        });
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        Context context = KeyboardUtils.getContext();
        View root = LayoutInflater.from(context).inflate(R.layout.layout_cool_font_selector_bar, viewGroup, false);
        this.selectorView = root;
        View findViewById = root.findViewById(R.id.iv_add_selector_bar);
        this.addView = findViewById;
        findViewById.setOnClickListener(view -> onAddButtonClick(this, view));
        RecyclerView recyclerView = (RecyclerView) this.selectorView.findViewById(R.id.recycler_view);
        ZalleRioSelectorAdapter zalleRioSelectorAdapter = new ZalleRioSelectorAdapter();
        zalleRioSelectorAdapter.setOnItemClickListener(this);
        this.adapter = zalleRioSelectorAdapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(this.adapter);
        // With 8dp and 4dp, the first item gets 8dp on the left and 4dp on the right, middle items
        // get 4dp on each side, and the last item gets 4dp on the left and 8dp on the right.
        // Neighbours end up 8dp apart, with 8dp at both ends.
        int firstVerticalSpace = DensityUtils.dpToPx(context, 8.0f);
        int verticalSpace = DensityUtils.dpToPx(context, 4.0f);
        Rect firstRect = new Rect(firstVerticalSpace, 0, verticalSpace, 0);
        Rect defaultRect = new Rect(verticalSpace, 0, verticalSpace, 0);
        Rect lastRect = new Rect(verticalSpace, 0, firstVerticalSpace, 0);
        recyclerView.addItemDecoration(new SelectorItemDecoration(firstRect, lastRect, defaultRect));
        // Any exception from refreshItems is swallowed, so the view is still returned, perhaps
        // with a partial or empty list.
        try {
            refreshItems();
        } catch (Exception unused) {
        }
        return this.selectorView;
    }
}
