/*
 * Drives a category-tabbed content panel backed by a FunContentModel. onBind wires the views,
 * registers with EventBus and requests categories. The result fills both the tab indicator adapter
 * and a ViewPager adapter, and each page loads its own category's items through ItemFetchCallback.
 * currentPosition is shared state: -1 means no page has been chosen yet, and onPageSelected,
 * syncPagerPosition and refreshCurrentPage keep it in step with the pager and tabs. onUnbind
 * cancels the category fetch, unregisters from EventBus and detaches both adapters, so it must
 * follow onBind.
 */
package sylatec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.inputmethod.latin.LanguageSettings;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunContentModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.FunContentPageView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.FunContentView;
import com.bralerix.inputmethod.keyboard.views.ErrorView;
import com.bralerix.widget.rtlviewpager.NoneScrollViewPager;
import com.bralerix.widget.viewpagerindicator.IndicatorAdapter;
import com.bralerix.widget.viewpagerindicator.RecyclerViewIndicator;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.ForegroundState;

import app.effect2.TaldaLiaViews;
import app.keyboard.prefs.EmojiLoader;
import app.model3.TaggedValue;
import app.theme.ThemeManager;
import app.view.binding.ViewBinding;

import services.ServiceManager;
import services.ServiceType;

import nortetor.FloatingEmojiManager;

import model.PositionHolder;

import stats.DictStats;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FunFragment extends ViewBinding
        implements FunContainerView.PageListener, FunContentModel.OnFetchCategoriesFinishListener,
        ViewPager.OnPageChangeListener, ErrorView.ErrorViewListener, IndicatorAdapter.OnItemSelectedListener {

    /**
     * The same list instance is cleared and refilled, and is read by index by loadPage,
     * onPageSelected and ItemFetchCallback. It must therefore match the pager's page order.
     */
    private List<FunCategoryModel> categories = new ArrayList<>();
    /**
     * Set only by a tab tap and cleared in onPageSelected. Pages instantiated while it is set skip
     * the early loading state in instantiateItem.
     */
    private boolean pageChangedByUser = false;
    private int currentPosition = -1;

    private ContentPagerAdapter pagerAdapter;
    private CategoryTabAdapter tabAdapter;

    private NoneScrollViewPager viewPager;
    private RecyclerViewIndicator tabIndicator;
    private View emptyView;

    private FunContentModel model;
    private Context context;
    private FunContentView contentView;

    /**
     * Attached in onBind, but the button is hidden there.
     */
    private View.OnClickListener voiceButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LanguageSettings.getInstance().switchToVoiceInput(LatinIME.getInstance());
        }
    };

    /**
     * The result arrives in onFetchCategoryFinish or onFetchCategoryError. This method is also the
     * retry action for the whole-panel error view.
     */
    private void fetchCategories() {
        contentView.showLoading();
        model.fetchCategories(this);
    }

    /**
     * Out-of-range positions are ignored. The page is tagged with the category key so that
     * refreshCurrentPage and onPageSelected can find it later with findViewWithTag.
     */
    private void loadPage(int position, FunContentPageView pageView) {
        if (pageView == null || categories == null || position >= categories.size()) {
            return;
        }

        FunCategoryModel category = categories.get(position);
        pageView.showLoading();
        pageView.setTag(category.getKey());
        model.fetchItems(category,
                new ItemFetchCallback(pageView, position));
    }

    /**
     * Example: with categories [recent, smileys, animals] and recent-page support, the first
     * selection is 1. With a single category, or without recent support, it is 0.
     */
    private void syncPagerPosition() {
        if (currentPosition == -1) {
            // With a recent page in front, start on the first real category
            currentPosition = (model.isSupportRecentPage() && categories.size() > 1) ? 1 : 0;
        }
        viewPager.setCurrentItem(currentPosition);
        tabIndicator.setCurrentItem(currentPosition);
    }

    /**
     * Does nothing until a position has been chosen and categories exist. A stale position is
     * reset: position 5 with 3 categories becomes 0.
     */
    private void refreshCurrentPage() {
        if (currentPosition == -1 || categories.size() <= 0) {
            return;
        }

        if (currentPosition >= categories.size() || currentPosition < 0) {
            currentPosition = 0;
        }

        EmojiLoader service = (EmojiLoader) ServiceManager.getService(ServiceType.SERVICE_EMOJI);
        // While the emoji service is still loading, the panel shows loading and returns before
        // refreshing; nothing here schedules a retry.
        if (!service.isLoaded()) {
            contentView.showLoading();
            return;
        }

        viewPager.setCurrentItem(currentPosition);
        tabIndicator.setCurrentItem(currentPosition);

        String key = categories.get(currentPosition).getKey();
        View viewByTag = viewPager.findViewWithTag(key);
        // Only a page the pager has already instantiated is refreshed; otherwise instantiateItem
        // will load it later.
        if (viewByTag != null && viewByTag instanceof FunContentPageView) {
            FunCategoryModel category = categories.get(currentPosition);
            model.refreshItems(category,
                    new ItemFetchCallback((FunContentPageView) viewByTag, currentPosition));
        }
    }

    private void cancelFetchCategories() {
        model.cancelFetchCategories();
    }

    @Override
    public void onRefresh() {
        refreshCurrentPage();
        // The more-emoticons view is shown only when ForegroundState reports no active foreground.
        if (emptyView != null) {
            if (ForegroundState.isForegroundActive()) {
                emptyView.setVisibility(View.GONE);
            } else if (!ForegroundState.isForegroundActive()) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRetry(ErrorView view) {
        fetchCategories();
    }

    @Override
    public void onPositionSelected(PositionHolder itemHolder, int position) {
        pageChangedByUser = true;
        viewPager.setCurrentItem(position);
        tabIndicator.setCurrentItem(position);
    }

    @Override
    public void onFetchCategoryError() {
        contentView.showError(this);
    }

    @Override
    public void onFetchCategoryFinish(List categories) {
        if (categories == null || categories.size() <= 0) {
            contentView.showEmpty();
        } else {
            contentView.showContent();
            tabAdapter.setItems(categories);
            tabAdapter.notifyDataSetChanged();

            this.categories.clear();
            this.categories.addAll(categories);

            // With a single category, the position is reset so syncPagerPosition starts at 0
            // rather than keeping a previous index.
            if (this.categories.size() == 1) {
                currentPosition = -1;
            }

            // The adapter is emptied and set on the pager again, which makes the pager drop its
            // old page views before the new list is loaded.
            pagerAdapter.clear();
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.setItems(this.categories);
            pagerAdapter.notifyDataSetChanged();
        }
        syncPagerPosition();
    }


    @Override
    protected void onBind(Object model) {
        context = helper.getContext();

        EventBus.getDefault().register(this);

        this.model = (FunContentModel) model;
        this.contentView = (FunContentView) this.helper.getView();
        View voiceView = this.helper.find(R.id.fun_voice_button).optView();
        if (voiceView != null) {
            voiceView.setOnClickListener(this.voiceButtonClickListener);
            voiceView.setVisibility(View.GONE);
        }

        emptyView = this.helper.find(R.id.emoticon_more).getView();
        ((TextView) emptyView).setTextColor(ThemeManager.getInstance().getResourceId("emojiBaseContainerColor"));

        viewPager = (NoneScrollViewPager) this.helper.find(R.id.fun_content_view_pager).getView();
        tabIndicator = (RecyclerViewIndicator) helper.find(R.id.fun_content_tab).getView();
        tabAdapter = new CategoryTabAdapter();
        tabIndicator.setAdapter(tabAdapter);
        tabAdapter.setListener(this);

        pagerAdapter = new ContentPagerAdapter();

        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
        fetchCategories();
    }

    @Override
    protected void onUnbind() {
        cancelFetchCategories();
        EventBus.getDefault().unregister(this);
        if (pagerAdapter != null) {
            pagerAdapter.clear();
        }

        if (viewPager != null) {
            viewPager.setAdapter(null);
        }

        if (tabIndicator != null) {
            tabIndicator.setAdapter(null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        pageChangedByUser = false;
        currentPosition = position;

        tabAdapter.setSelectedPosition(currentPosition);
        tabIndicator.setCurrentItem(currentPosition);

        DictStats.sparseKey = currentPosition;
        DictStats.recordKeyInLocale();

        String key = categories.get(position).getKey();
        View viewByTag = viewPager.findViewWithTag(key);
        if (viewByTag != null && viewByTag instanceof FunContentPageView) {

            // The recent page is refetched on every visit so it reflects new usage; other pages
            // only redraw their current data.
            if (position == 0 && model.isSupportRecentPage()) {
                model.fetchRecentData(categories.get(position),
                        new ItemFetchCallback((FunContentPageView) viewByTag, position));
            } else {
                ((FunContentPageView) viewByTag).refresh();
            }

        }
    }

    /**
     * Each tab is an empty FrameLayout. On each bind, its child is replaced with a new category
     * view built for the selected or unselected state; if that view is null, the tab is left
     * blank.
     */
    private class CategoryTabAdapter extends IndicatorAdapter {

        @Override
        protected FunCategoryModel getItem(int position) {
            // Positions past the end yield null, which is then passed on to createCategoryView.
            return position < items.size() ? (FunCategoryModel) items.get(position) : null;
        }

        @Override
        public IndicatorAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new IndicatorAdapter.Holder(new FrameLayout(context));
        }

        @Override
        protected void onBindSelected(IndicatorAdapter.Holder holder, int position) {
            FrameLayout parent = (FrameLayout) holder.view;
            View view = TaldaLiaViews.createCategoryView(context, getItem(position), true,
                    model.getFunType());
            parent.removeAllViews();
            if (view == null) {
                return;
            }
            parent.addView(view);
        }

        @Override
        protected void onBindUnselected(IndicatorAdapter.Holder holder, int position) {
            FrameLayout parent = (FrameLayout) holder.view;
            View view = TaldaLiaViews.createCategoryView(context, getItem(position), false,
                    model.getFunType());
            parent.removeAllViews();
            if (view == null) {
                return;
            }
            parent.addView(view);
        }
    }

    private class ContentPagerAdapter extends PagerAdapter {

        /**
         * Holds its own copy of the category list, separate from the fragment's list.
         */
        List<FunCategoryModel> pages;

        /**
         * Shared by every page's RecyclerView so item views can be reused across categories.
         */
        private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

        ContentPagerAdapter() {
            pages = new ArrayList<>();
        }

        public void clear() {
            if (pages != null) {
                pages.clear();
            }

        }

        /**
         * A null or empty list leaves the current pages as they are.
         */
        public void setItems(List<FunCategoryModel> pageList) {
            if (pageList == null || pageList.size()
                    == 0) {
                return;
            }

            pages.clear();
            pages.addAll(pageList);
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            if (view instanceof FunContentPageView) {
                ((FunContentPageView) view).release();
            }
            container.removeView(view);
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager is passed only for layout parameters; the view is attached to the
            // container below.
            FunContentPageView view = (FunContentPageView) LayoutInflater.from(context)
                    .inflate(R.layout.fun_content_page_view, viewPager, false);

            if (currentPosition != position && !pageChangedByUser) {
                view.showLoading();
            }

            view.setRecyclerViewAdapter(pages.get(position).getAdapter());
            view.setRecyclerViewPool(recycledViewPool);
            loadPage(position, view);
            container.addView(view);
            return view;
        }
    }

    /**
     * Binds a result to one page view and its category index. onFetchFinish chooses the layout
     * manager from that category using the fetched data.
     */
    private class ItemFetchCallback implements FunContentModel.OnItemFetchedListener {
        private final FunContentPageView pageView;
        private final int position;

        ItemFetchCallback(FunContentPageView pageView, int position) {
            this.pageView = pageView;
            this.position = position;
        }

        @Override
        public void onFetchError() {
            // The page's error view retries only this page through loadPage, not the whole
            // category list.
            pageView.showError(new ErrorRetryListener(position, pageView));
        }

        @Override
        public void onFetchFinish(List dataList) {
            pageView.showContent();
            pageView.setDataList(dataList);
            pageView.setRecyclerViewLayoutManager(
                    categories.get(position).getLayoutManager(pageView.getContext(),
                            dataList));
            pageView.refresh();
        }

        @Override
        public void onResultEmpty() {
            pageView.showEmpty();
        }
    }

    /**
     * Delivered on the main thread. For value 39 only, pager swiping is turned off while the
     * floating emoji view is showing and on otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue event) {
        if (event.value == 39) {
            if (viewPager != null) {
                viewPager.setScroll(!FloatingEmojiManager.getInstance().isShowing());
            }

        }
    }

    /**
     * Remembers the page and index so a retry reloads exactly the page that failed.
     */
    private class ErrorRetryListener implements ErrorView.ErrorViewListener {

        private int position;

        private FunContentPageView pageView;

        ErrorRetryListener(int position, FunContentPageView pageView) {
            this.position = position;
            this.pageView = pageView;
        }

        @Override
        public void onRetry(ErrorView view) {
            loadPage(position, pageView);
        }
    }
}
