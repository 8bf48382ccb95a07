/*
 * Makes a standard horizontal pager page vertically. Each touch event has its X and Y coordinates
 * swapped and rescaled before the pager's own logic sees it, so an upward or downward swipe is
 * read as a sideways one. A page transformer then cancels the pager's sideways slide and moves
 * each page up or down by the same fraction of its height, fading pages as they leave the screen.
 * Both constructors run the same setup, so the behavior holds whether the view is made in code or
 * inflated from layout.
 */
package com.kp.epaperpdf.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The transformer turns horizontal paging into vertical paging
        setPageTransformer(true, new PageFadeTransformer());
        // Get rid of the overscroll drawing that happens on the left and right
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        swapAxes(ev);
        // The pager decides whether to take over the gesture using the swapped coordinates.
        boolean intercepted = super.onInterceptTouchEvent(ev);
        // Restore the original coordinates for the children
        swapAxes(ev);
        // The result is returned only after restoring the coordinates, because the same event
        // object is then dispatched to child views.
        return intercepted;
    }

    /**
     * Swaps the X and Y coordinates of your touch event.
     */
    private MotionEvent swapAxes(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // Each coordinate is scaled by the ratio of the two sides so a touch maps to the same
        // relative spot on the swapped axis. For example, on a 1080 by 1920 view a touch at (108,
        // 1536) becomes (864, 192). The event is changed in place and also returned.
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;

        event.setLocation(swappedX, swappedY);

        return event;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        swapAxes(ev);
        // The pager's scroll and fling handling then reads vertical motion as horizontal.
        return super.onTouchEvent(ev);
    }

    /**
     * Derives each page's alpha, scale and translation from its position relative to the current
     * page, where 0 is fully shown and 1 or -1 is one page away.
     */
    private class PageFadeTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // Distance from being one page away; for example, position 0.25 gives 0.75.
            final float normalizedposition = Math.abs(Math.abs(position) - 1);
            float alpha, scaleFactor;
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();
            if (0 <= position && position <= 1) { // [0 to 1]
                // A page at or below the current one fades as it moves away: position 0.25 gives
                // alpha 0.75.
                alpha = normalizedposition;
            } else if (-1 < position && position < 0) { // [-1 to 0]
                // Shrinks the page toward a floor of 0.75; for example, position -0.4 gives 1 -
                // 0.4 = 0.6, which is raised to 0.75.
                scaleFactor = Math.max(0.75f, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }
                // Scale the page down (between 0.75 and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // Alpha falls as the page moves up and away, so position -0.4 gives alpha 0.6.
                alpha = 1 + position;
            } else { // [-Infinity,-1) || (1,Infinity]
                // This page is off-screen.
                alpha = 0;
            }
            view.setAlpha(alpha);
            // Negating the slide the pager applies keeps the page horizontally in place; this call
            // replaces any earlier X translation set in this method.
            view.setTranslationX(view.getWidth() * -position);
            // Moves the page vertically by the same fraction of its height, so position 0.5 on a
            // page 1920 high moves it down by 960.
            view.setTranslationY(position * view.getHeight());
        }
    }
}
