/*
 * Builds the drag shadow for a view and offsets the touch point by a tenth of the screen width,
 * measured from the shadow's bottom edge; the drag runs on the view given at construction.
 */
package com.lormetor.paintartdrawing.Custom;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.DragShadowBuilder;

import com.lormetor.paintartdrawing.AfterSelection;

public class ImageDragShadowBuilder extends View.DragShadowBuilder {
    private Context context;
    private View shadowView;
    private int width,height;
    private DisplayMetrics displayMetrics;

    /**
     * The context must be an AfterSelection, whose window supplies the screen size in pixels.
     */
    public ImageDragShadowBuilder(Context context,View v) {
        super(v);
        this.context= context;
        shadowView=v;
        displayMetrics=new DisplayMetrics();
        ((AfterSelection)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width=displayMetrics.widthPixels;
        height=displayMetrics.heightPixels;
    }

    @Override
    public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint)
    {
        super.onProvideShadowMetrics(shadowSize, shadowTouchPoint);

        // touch point below the shadow so the finger does not cover it
        shadowTouchPoint.x = shadowSize.x/2;
        // On a screen 1080 px wide, the touch point is centred horizontally and 108 px below the
        // shadow's bottom edge.
        shadowTouchPoint.y = shadowSize.y + width/10;
    }

    /**
     * Drags the view given at construction, using whichever builder is passed in.
     */
    public void startDragImage(ClipData clipData,DragShadowBuilder imageDragShadowBuilder, Object localState, int flags){
        shadowView.startDrag(clipData, imageDragShadowBuilder, localState, flags);
    }
}
