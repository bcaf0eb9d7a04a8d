package com.lormetor.paintartdrawing.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lormetor.paintartdrawing.Common.TransferUtil;

/**
 * Shows the first pieces of TransferUtil.croppedBitmapPieces at their places on the picture. The
 * 1024 square of the puzzle files is scaled to the view's width.
 */
public class AnimationView extends View {
    private int arrangedCount = 0;

    public AnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows pieces 0 to n - 1.
     */
    public void autoArrange(int n) {
        arrangedCount = n;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float scale = getWidth() / 1024f;
        canvas.scale(scale, scale);
        for (int i = 0; i < arrangedCount && i < TransferUtil.croppedBitmapPieces.size(); i++) {
            canvas.drawBitmap(TransferUtil.croppedBitmapPieces.get(i), TransferUtil.pathContentList.get(i).getMinX(), TransferUtil.pathContentList.get(i).getMinY(), null);
        }
    }
}
