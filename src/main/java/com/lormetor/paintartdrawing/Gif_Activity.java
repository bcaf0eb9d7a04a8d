/*
 * Tutorial screen that shows three help drawables as pages of an auto-scrolling SliderLayout, each
 * page moving on after 22 seconds. findview configures the slider and gives skip and next their
 * first handlers. setSliderViews then adds one page per entry of Gif_list. pageChange, the
 * SliderLayout.OnPageChange method, restyles the buttons for the page given. On the last page skip
 * is hidden and the next button finishes the screen. On any other page it moves one page forward.
 */
package com.lormetor.paintartdrawing;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.smarteist.autoimageslider.DefaultSliderView;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderLayout;

public class Gif_Activity extends AppCompatActivity implements SliderLayout.OnPageChange {

    /**
     * Page order follows this array, and its length sets which page counts as last in pageChange.
     */
    private int[] Gif_list = {R.drawable.help_1, R.drawable.help_2, R.drawable.help_3};
    private SliderLayout sliderLayout;
    private TextView tv_next;
    private Button skip_button;

    private void findview() {

        tv_next = findViewById(R.id.tv_next);
        skip_button = findViewById(R.id.skip_button);
        sliderLayout = findViewById(R.id.imageSlider);
        sliderLayout.setIndicatorAnimation(IndicatorAnimations.WORM);
        sliderLayout.setSliderTransformAnimation(SliderAnimations.DEPTHTRANSFORMATION);
        // Scroll time is in seconds, so pages advance on their own every 22 s.
        sliderLayout.setScrollTimeInSec(22);

        skip_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip closes the tutorial at once, whatever the page.
                finish();
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First listener, used while the slider is on page 0, so it jumps to index 1.
                // pageChange replaces it with a listener tied to the page it is given.
                sliderLayout.setCurrentPage(1);
            }
        });

    }

    private void setSliderViews() {

        // One DefaultSliderView is made per drawable, so the page count equals Gif_list.length.
        for (int i = 0; i < Gif_list.length; i++) {
            DefaultSliderView defaultSliderView = new DefaultSliderView(this);

            defaultSliderView.setImageDrawable(Gif_list[i]);

            sliderLayout.addSliderView(defaultSliderView);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        setContentView(R.layout.activity_tutorial);

        findview();
        setSliderViews();

    }

    @Override
    public void pageChange(final int position) {

        // With three entries the last index is 2, so only page 2 gets the green Got It button.
        if (position == Gif_list.length - 1) {
            skip_button.setVisibility(View.GONE);
            tv_next.setText("Got It");
            tv_next.setTextColor(Color.BLACK);
            tv_next.setBackground(getResources().getDrawable(R.drawable.button_shape_green));
            // On the last page, next finishes the tutorial instead of advancing.
            tv_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            skip_button.setVisibility(View.VISIBLE);
            tv_next.setText("Next");
            tv_next.setTextColor(Color.WHITE);
            tv_next.setBackground(getResources().getDrawable(R.drawable.button_shape_blue));
            tv_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is final and captured, so from page 0 this goes to 1 and from page
                    // 1 to 2.
                    sliderLayout.setCurrentPage(position + 1);
                }
            });
        }

    }
}
