/*
 * Ties a horizontal RecyclerView of tabs to the ViewPager held by its Adapter. Page scrolls and
 * page selections both go through select, which stores the marked position on the adapter, rebinds
 * the old and new tabs, and scrolls the list to the new one. setUpWithAdapter must run before
 * select, because select reads tabAdapter.
 */
package com.prinetro.ai.photoeditor.activity.puzzle.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrolling row of tabs for a ViewPager. The tab of the page in view is marked and scrolled
 * into sight; while a page is dragged, the mark moves on once the drag passes the threshold.
 */
public class RecyclerTabLayout extends RecyclerView {
    /**
     * At 0.6, a drag from page 2 marks tab 3 once it is more than 60% of the way across.
     */
    public float positionThreshold = 0.6f;
    public Adapter<?> tabAdapter;

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setUpWithAdapter(final Adapter<?> adapter) {
        tabAdapter = adapter;
        setAdapter(adapter);
        adapter.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page left of the drag, so an offset past the threshold marks the
                // next page.
                select(positionOffset > positionThreshold ? position + 1 : position);
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the current page at once, because the listener only fires on later changes.
        select(adapter.viewPager.getCurrentItem());
    }

    public void setPositionThreshold(float positionThreshold) {
        this.positionThreshold = positionThreshold;
    }

    public void select(int position) {
        // Repeated calls with the same position, which are frequent during a drag, do nothing.
        if (tabAdapter.currentIndicatorPosition != position) {
            int old = tabAdapter.currentIndicatorPosition;
            tabAdapter.currentIndicatorPosition = position;
            tabAdapter.notifyItemChanged(old);
            tabAdapter.notifyItemChanged(position);
            scrollToPosition(position);
        }
    }

    /**
     * The tabs' adapter: one tab a page of the pager; a tab's click shows its page.
     */
    public abstract static class Adapter<T extends ViewHolder> extends RecyclerView.Adapter<T> {
        public final ViewPager viewPager;
        public int currentIndicatorPosition;

        public Adapter(ViewPager viewPager) {
            this.viewPager = viewPager;
        }
    }
}
