// Stand-in for the auto image slider library, which no registry serves here: a small working
// replacement with the members the app calls. A ViewPager of slider views that moves on by itself
// every scroll time and tells a Context that implements OnPageChange of each page change.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class SliderLayout extends FrameLayout {

    public interface OnPageChange {
        void pageChange(int position);
    }

    private final ArrayList<View> sliderViews = new ArrayList<>();
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long scrollTimeMillis;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return sliderViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(sliderViews.get(position));
            return sliderViews.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    };

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (sliderViews.size() > 0) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % sliderViews.size(), true);
            }
            handler.postDelayed(this, scrollTimeMillis);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (context instanceof OnPageChange) {
            final OnPageChange onPageChange = (OnPageChange) context;
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    onPageChange.pageChange(position);
                }
            });
        }
    }

    public void addSliderView(DefaultSliderView sliderView) {
        sliderViews.add(sliderView.getView());
        adapter.notifyDataSetChanged();
    }

    public void setCurrentPage(int page) {
        viewPager.setCurrentItem(page, true);
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeMillis = seconds * 1000L;
        handler.removeCallbacks(autoScroll);
        handler.postDelayed(autoScroll, scrollTimeMillis);
    }

    /** This stand-in draws no page indicator, so there is nothing to animate. */
    public void setIndicatorAnimation(IndicatorAnimations animation) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        viewPager.setPageTransformer(false, animation.transformer);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
