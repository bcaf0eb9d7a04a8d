// Stand-in for the auto image slider library (see SliderLayout): the page indicator's animations.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    WORM
}
