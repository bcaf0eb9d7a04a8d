// Stand-in for the auto image slider library (see SliderLayout): one page showing an image.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class DefaultSliderView {
    private final ImageView imageView;

    public DefaultSliderView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setImageDrawable(int resId) {
        imageView.setImageResource(resId);
    }

    View getView() {
        return imageView;
    }
}
