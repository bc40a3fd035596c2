/*
 * Replaces LinearLayoutManager's smooth scroll with a scroller whose speed depends on the current
 * scrollMode and which calls the stored ScrollListener when it stops.
 */
package com.brilenex.cityline.chat;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A vertical list whose smooth scrolls run fast in mode 17 and at the normal speed in modes 18 and
 * 19, and tell the ScrollListener when they end.
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * Only 17 changes the speed; 18, the default, and any other value keep the normal speed.
     */
    private int scrollMode = 18;
    /**
     * One listener serves every later scroll until it is replaced.
     */
    private ScrollListener scrollListener;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // The result is milliseconds per pixel: at 480 dpi, mode 17 gives 5/480, about 0.01
            // ms, so 1000 px take about 10 ms; the normal 25/480 takes about 52 ms.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per inch over the screen's dots per inch.
                return (scrollMode == 17 ? 5f : 25f) / displayMetrics.densityDpi;
            }

            @Override
            protected void onStop() {
                super.onStop();
                // The null check lets scrolls run before any listener is set.
                if (scrollListener != null) {
                    scrollListener.onScrollStop();
                }
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public interface ScrollListener {
        void onScrollStop();
    }
}
