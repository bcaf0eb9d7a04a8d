/*
 * Replays the cropped picture pieces through AnimationView, then swaps to the finished picture. A
 * Timer waits 300 ms and then ticks every 70 ms, and each tick hops to the UI thread to call
 * autoArrange with an increasing position. When the last piece is reached, or isSkip is set, the
 * timer is cancelled and showView reveals the image set from TransferUtil.finalSaveBitmap in
 * onCreate. Skip opens Save_Activity for a result, and a home result is passed up before this
 * screen finishes.
 */
package com.lormetor.paintartdrawing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lormetor.paintartdrawing.Common.Default;
import com.lormetor.paintartdrawing.Common.TransferUtil;
import com.lormetor.paintartdrawing.Custom.AnimationView;

import java.util.Timer;
import java.util.TimerTask;

public class AnimationActivity extends AppCompatActivity {

    private ImageView iv_image;
    private AnimationView animationView;
    private Timer timer;
    /**
     * Next piece index handed to autoArrange, starting at 1 and rising by one per tick up to the
     * piece count.
     */
    private int position = 1;
    /**
     * Set by skip and back so the next timer tick stops the animation.
     */
    private boolean isSkip = false;

    private void findView() {
        iv_image = findViewById(R.id.iv_image);
        animationView = findViewById(R.id.animateView);
    }

    private void showAnimation() {

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on a background thread, so view work is posted to the UI thread.
                AnimationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        animationView.autoArrange(position);
                        // Each position from 1 to the piece count is passed once. With 3 pieces
                        // the ticks call autoArrange(1), (2) and (3), and the third tick finds 4 >
                        // 3 and stops. With no pieces, autoArrange(1) runs once and the timer
                        // stops.
                        if (position + 1 <= TransferUtil.croppedBitmapPieces.size()) {
                            position++;
                            // Skipping is checked only after advancing, so one more piece is
                            // arranged before the switch.
                            if (isSkip) {
                                timer.cancel();
                                showView();
                            }
                        } else {
                            timer.cancel();
                            showView();
                        }
                    }
                });
            }
        }, 300, 70);

    }

    private void showView() {
        iv_image.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_nextApply)).setText("Next");
    }

    public void clickWorking(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_skip:
                isSkip = true;
                // The result comes back in onActivityResult under GO_TO_NEXT_REQUEST.
                startActivityForResult(new Intent(this, Save_Activity.class), Default.GO_TO_NEXT_REQUEST);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a home result is passed upward and closes this screen. Any other result leaves it
        // open.
        if (requestCode == Default.GO_TO_NEXT_REQUEST && resultCode == Default.GO_TO_HOME_RESULT) {
            setResult(Default.GO_TO_HOME_RESULT);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        isSkip = true;
        setResult(Default.GO_TO_BACK_RESULT);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        setContentView(R.layout.activity_animation);

        findView();
        // The animation starts before the image is set. The image stays hidden until showView, so
        // the order does not show.
        showAnimation();

        if (TransferUtil.finalSaveBitmap != null) {
            // A mutable ARGB_8888 copy is shown, so the view does not hold the shared static
            // bitmap itself.
            iv_image.setImageBitmap(TransferUtil.finalSaveBitmap.copy(Bitmap.Config.ARGB_8888, true));
        }
    }
}
