// Stand-in for the auto image slider library (see SliderLayout): page transitions. Depth: the
// leaving page stays, the coming page slides out of it growing from 75% and fading in.
package com.smarteist.autoimageslider;

import androidx.viewpager.widget.ViewPager;

public enum SliderAnimations {
    DEPTHTRANSFORMATION((page, position) -> {
        if (position <= 0 || position > 1) {
            page.setAlpha(position < -1 || position > 1 ? 0 : 1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            float scale = 0.75f + 0.25f * (1 - position);
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    });

    final ViewPager.PageTransformer transformer;

    SliderAnimations(ViewPager.PageTransformer transformer) {
        this.transformer = transformer;
    }
}
