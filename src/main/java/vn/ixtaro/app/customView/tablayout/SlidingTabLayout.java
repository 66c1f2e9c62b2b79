/*
 * Builds the tabs once per setViewPager call: populateTabStrip turns each adapter page into a
 * TextView inside the private TabStrip, and the single pageChangeListener then keeps three things
 * in step with the pager. TabStrip.setSelection stores the position and fraction that its onDraw
 * turns into the indicator bar, scrollToTab moves this scroll view, and markSelected flips each
 * title's selected state for the text ColorStateList. Tab width mode and text colour are read when
 * tabs are created, while the colorizer is read on every draw. A tap on a title runs the other
 * way, calling setCurrentItem, and the pager's callbacks then update the strip.
 */
package vn.ixtaro.app.customView.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable strip of tab titles for a ViewPager: one TextView per page (from the adapter's
 * getPageTitle), a tap selects that page, and the strip follows the pager, keeping the selected
 * title in view, marking it selected and drawing an indicator under it.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator colour for the tab at a position.
     */
    public interface TabColorizer {
        /**
         * Called from TabStrip.onDraw on each redraw with the selected position; the returned int
         * is used directly as the Paint's ARGB colour.
         */
        int getIndicatorColor(int position);
    }

    /**
     * In dp; becomes titleOffset, the pixel margin scrollToTab keeps to the left of the target
     * tab.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    /**
     * Applied on all four sides of each title, so at density 2 a title whose text is 100 px wide
     * gives a tab 164 px wide.
     */
    private static final int TAB_PADDING_DIPS = 16;
    /**
     * Scale-independent pixels, so the titles also follow the user's font size setting.
     */
    private static final int TAB_TEXT_SIZE_SP = 12;

    private final int titleOffset;
    private final TabStrip tabStrip;
    /**
     * Chooses between weighted zero-width params and WRAP_CONTENT params for each tab built in
     * populateTabStrip.
     */
    private boolean distributeEvenly = false;
    /**
     * Null until setCustomTabViewColor runs; while null, tabs keep TextView's default text colour.
     */
    private ColorStateList tabTextColor;
    private ViewPager viewPager;
    /**
     * One listener instance, so setViewPager can remove from the previous pager exactly what it
     * added.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Last state the pager reported; onPageSelected reads it to decide whether it must move
        // the indicator itself.
        private int scrollState = ViewPager.SCROLL_STATE_IDLE;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Tabs are built only in setViewPager, so a pager whose adapter gained pages
            // afterwards can report a position with no tab; that callback is dropped.
            if (position < 0 || position >= tabStrip.getChildCount()) {
                return;
            }
            tabStrip.setSelection(position, positionOffset);
            View tab = tabStrip.getChildAt(position);
            // The scroll follows the swipe as a fraction of the current tab's width:
            // positionOffset 0.5 on a 200 px tab passes 100 px, truncated to int.
            scrollToTab(position, tab != null ? (int) (positionOffset * tab.getWidth()) : 0);
        }

        @Override
        public void onPageSelected(int position) {
            // While a swipe or settle runs, onPageScrolled moves the indicator.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setSelection(position, 0f);
                scrollToTab(position, 0);
            }
            // Runs in every scroll state, so the title colours switch as soon as the pager picks
            // the page, before any settle finishes.
            markSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // The strip fills the width when its tabs are narrower than the view.
        setFillViewport(true);
        // At density 2 this is 48 px; it is fixed at construction.
        titleOffset = dpToPx(TITLE_OFFSET_DIPS);
        tabStrip = new TabStrip(context);
        // HorizontalScrollView takes only one direct child, so every tab lives in this strip,
        // which is also what gets scrolled.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        // Kept on the strip because its onDraw asks the colorizer for the colour; passing null
        // brings back DEFAULT_INDICATOR_COLOR.
        tabStrip.setTabColorizer(tabColorizer);
    }

    /**
     * Each tab takes an equal share of the width (takes effect at setViewPager).
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Colours the titles with a colour-state-list resource (selected and normal states).
     */
    public void setCustomTabViewColor(int colorResId) {
        // Throws Resources.NotFoundException for an id with no such resource; the list is kept so
        // createTabView applies it to tabs built later.
        tabTextColor = ContextCompat.getColorStateList(getContext(), colorResId);
        // Recolours tabs that already exist, so this works before or after setViewPager; every
        // child is a TextView made by createTabView.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(tabTextColor);
        }
    }

    /**
     * Builds one tab per page of the pager's adapter and follows the pager from now on.
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaches from the old pager first; otherwise both pagers would drive the same strip.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        // Old tabs are removed even when the new pager is null, so setViewPager(null) leaves an
        // empty strip.
        tabStrip.removeAllViews();
        // Set before populateTabStrip, because that method and the tab click listeners read this
        // field.
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter yet the strip stays empty; setting an adapter later does not rebuild the
        // tabs unless setViewPager runs again.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = createTabView();
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time; a tab removed by a later setViewPager
                    // gives -1 and the click is ignored.
                    int index = tabStrip.indexOfChild(v);
                    if (index >= 0) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            LinearLayout.LayoutParams params;
            if (distributeEvenly) {
                // Width 0 with weight 1 splits the strip's width equally: three tabs in a 900 px
                // strip get 300 px each, whatever their titles' length.
                params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            } else {
                // Each tab is as wide as its title plus padding; when their sum exceeds the view,
                // the strip scrolls.
                params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            tabStrip.addView(tab, params);
        }
        // The listener reports only later changes, so the indicator and the selected title are set
        // here for the page already showing.
        int current = viewPager.getCurrentItem();
        tabStrip.setSelection(current, 0f);
        markSelected(current);
    }

    private TextView createTabView() {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
        tab.setTypeface(Typeface.DEFAULT_BOLD);
        // Changes only how the title is shown; the adapter's text is not altered.
        tab.setAllCaps(true);
        int padding = dpToPx(TAB_PADDING_DIPS);
        tab.setPadding(padding, padding, padding, padding);
        if (tabTextColor != null) {
            tab.setTextColor(tabTextColor);
        }
        return tab;
    }

    private void markSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // The selected state picks the matching colour from tabTextColor; exactly one tab is
            // selected when position is in range, none otherwise.
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    private void scrollToTab(int position, int offsetPixels) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        // At density 2: tab left 400 plus offset 100 gives 500, minus titleOffset 48 gives 452.
        // For the first tab at rest the margin is skipped and the target is its left edge.
        // HorizontalScrollView clamps scrollTo to its scrollable range, so a target past either
        // end stops at the edge.
        int target = tab.getLeft() + offsetPixels;
        if (position > 0 || offsetPixels > 0) {
            // Leaves part of the previous tab visible.
            target -= titleOffset;
        }
        scrollTo(target, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Brings the current tab into view once the view is attached, covering a setViewPager
            // call made before that.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private int dpToPx(int dp) {
        // The cast truncates: 3 dp at density 1.33 gives 3.99, stored as 3.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * The row of tab titles; draws the indicator under the selected one, sliding towards the
     * next while the pager scrolls.
     */
    private static class TabStrip extends LinearLayout {
        /**
         * Bar height in dp, turned into pixels once in the constructor with the same truncating
         * cast as dpToPx.
         */
        private static final int INDICATOR_THICKNESS_DIPS = 3;
        /**
         * ARGB value used for the bar whenever no TabColorizer is set.
         */
        private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;

        private final int indicatorThickness;
        private final Paint indicatorPaint = new Paint();
        private TabColorizer tabColorizer;
        /**
         * Tab the bar starts from; it and selectionOffset are written only through setSelection,
         * which also requests a redraw.
         */
        private int selectedPosition = 0;
        /**
         * Fraction, from 0 up to below 1, of the way to the next tab, as ViewPager's
         * positionOffset reports it; 0 puts the bar exactly under selectedPosition.
         */
        private float selectionOffset = 0f;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // ViewGroups skip onDraw by default; without this the indicator would never be drawn.
            setWillNotDraw(false);
            indicatorThickness = (int) (INDICATOR_THICKNESS_DIPS * getResources().getDisplayMetrics().density);
        }

        void setTabColorizer(TabColorizer tabColorizer) {
            this.tabColorizer = tabColorizer;
            invalidate();
        }

        void setSelection(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // getChildAt returns null for a position with no tab, such as on an empty strip, and
            // then nothing is drawn.
            View selected = getChildAt(selectedPosition);
            if (selected == null) {
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            // Each edge moves toward the next tab's edge: selected 0–200 and next 200–500 with
            // offset 0.25 give left 50 and right 275, so the bar stretches as it slides. On the
            // last tab there is no next tab and the bar stays put.
            if (selectionOffset > 0f && next != null) {
                left += selectionOffset * (next.getLeft() - left);
                right += selectionOffset * (next.getRight() - right);
            }
            // The colour comes from the selected tab, not the next one, so it switches only when
            // selectedPosition changes.
            indicatorPaint.setColor(tabColorizer != null
                    ? tabColorizer.getIndicatorColor(selectedPosition) : DEFAULT_INDICATOR_COLOR);
            int height = getHeight();
            // The bar sits on the strip's bottom edge; children are drawn after onDraw, so a tab
            // with an opaque background would cover it.
            canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
        }
    }
}
