/*
 * Fullscreen screen that shows TransferUtil.finalSaveBitmap and routes both of its buttons through
 * clickWorking. Back behaves like the system back key; home sets GO_TO_HOME_RESULT and finishes.
 */
package com.lormetor.paintartdrawing;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetor.paintartdrawing.Common.Default;
import com.lormetor.paintartdrawing.Common.TransferUtil;

/**
 * Shows the finished artwork. Home returns GO_TO_HOME_RESULT, which the screens below pass up and
 * which saves the work; back returns without it.
 */
public class Save_Activity extends AppCompatActivity {

    /**
     * Click handler shared by both buttons; clicks from other view ids do nothing.
     */
    public void clickWorking(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_home:
                setResult(Default.GO_TO_HOME_RESULT);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save);

        // With no bitmap, the image view keeps whatever the layout gives it.
        if (TransferUtil.finalSaveBitmap != null) {
            ((ImageView) findViewById(R.id.iv_image)).setImageBitmap(TransferUtil.finalSaveBitmap);
        }
    }
}
