package app.pager.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and fades a page as it slides away; pages out of view are hidden.
 */
public class PageEffectTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        float scale = Math.max(0.85f, 1 - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - Math.abs(position) / 2);
    }
}
