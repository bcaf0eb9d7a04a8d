/*
 * Draws a puzzle where pieces are numbered and then placed: a white silhouette of the chosen
 * picture, a number at the middle of each piece not yet placed, the placed piece images on top,
 * and a pulsing number for the piece currently hinted. One matrix maps a 1024-unit image square to
 * the screen and serves both drawing and hit testing; dragging pans it and pinching zooms it. When
 * a single finger lifts while a piece is selected and not yet placed, the lift point is tested
 * against that piece's mapped box. A hit records the piece in the shared
 * AfterSelection.indexPosition list, marks it drawn and notifies the hosting context; a miss shows
 * the base layout and clears the selection. Callers must supply isDrawn, polyImages and the base
 * layout, and set isLoaded, before the view draws or handles lifts.
 */
package com.lormetor.paintartdrawing.Custom;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lormetor.paintartdrawing.AfterSelection;
import com.lormetor.paintartdrawing.Common.TransferUtil;
import com.lormetor.paintartdrawing.Data.DataFile;
import com.lormetor.paintartdrawing.HomeActivity;
import com.lormetor.paintartdrawing.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ConnectDotGameView extends View implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Scale used only to size hit boxes in isInsideHitBox; fitToScreen, resetToIdentity and
     * onScale keep it equal to currScale.
     */
    public float currScaleFactor = 0.5f;
    public boolean hintMode = true;

    private Paint tPaint;
    private Bitmap backgroundBitmap;
    /**
     * Holds integer resource ids, not sizes; changeTextSize takes an index from 0 to 2 into this
     * array and reads the resource value.
     */
    private int[] textSize = new int[]{R.integer.inte20, R.integer.inte25, R.integer.inte30};
    /**
     * Chosen by an index from 0 to 3 in changeNumberColor.
     */
    private int[] textColor = new int[]{Color.WHITE, Color.RED, Color.GREEN, Color.parseColor("#2196F3")};
    private Point cornerPoint;

    /**
     * One flag per entry of TransferUtil.pathContentList, supplied through setIsDraw; a true entry
     * hides that piece's number.
     */
    boolean[] isDrawn;
    public interface checkCompletedInterface
    {
        void isCompleted();
    }
    Context context;
    /**
     * Each constructor casts the context to this type, so the context must implement
     * checkCompletedInterface or construction throws ClassCastException.
     */
    checkCompletedInterface listener;


    private Paint sPaint;

    private ScaleGestureDetector scaleGestureDetector;

    private GestureDetector gestureDetector;
    public boolean drawBorder = true;
    private ArrayList<RectF> arrayListRect = new ArrayList<>();

    /**
     * Piece images, indexed like pathContentList, drawn in place once their index is in
     * AfterSelection.indexPosition.
     */
    private ArrayList<Bitmap> polyImages;

    private Bitmap mbitmap;
    private int offsetValue;

    String borderImage;


    boolean isFirstSelection = true;

    /**
     * Index of the hinted piece, or -1 when none is selected; the pulse and the lift check only
     * act while it is set.
     */
    private int mLastPointIndex = -1;

    /**
     * Maps image coordinates (0 to ratio_IMAGE) to view pixels.
     */
    private Matrix matrix = new Matrix();

    /**
     * Bounds for currScale in onScale; the lower bound is exclusive and the upper bound inclusive.
     */
    private float minScaleValue = 0.5f;

    private float maxScaleValue = 6.0f;

    private float currScale = 1.0f;

    private Rect rect = new Rect();

    private long currTime;

    /**
     * Frame counter for the hint pulse, cycling from 0 to 39.
     */
    private int mCount = 0;

    /**
     * Current size factor of the pulsing hint number, starting at 1.
     */
    private float mScaleX = 1.0f;
    private boolean isFirstTime = false;

    public boolean isLoaded = false;

    /**
     * Side of the square image space in which the background, numbers and pieces are positioned.
     */
    public float ratio_IMAGE = 1024.0f;
    RelativeLayout baseLayout;
    /**
     * Becomes false for one lift when the selected piece is already placed, then goes back to
     * true.
     */
    boolean skipCheck=true;


    SimpleTarget bitmapTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

        }
    };


    public ConnectDotGameView(Context context) {
        super(context);
        // init uses getContext() rather than the field, so it works before the field is assigned.
        init(context);
        this.context=context;
        listener=(checkCompletedInterface)context;

    }

    public ConnectDotGameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        listener=(checkCompletedInterface)context;
        init(context);

    }

    public ConnectDotGameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        this.context=context;
        listener=(checkCompletedInterface)context;
        // tPaint exists only after init, so this line must follow it.
        tPaint.setStyle(Paint.Style.FILL);
    }


    /**
     * The position argument is used only for the hit test; the index that is recorded and marked
     * drawn is mLastPointIndex.
     */
    private void checkPoint(float x, float y, int position) {
        if (isInsideHitBox(x, y, position)) {
            if (isFirstSelection) {
                isFirstSelection = false;
            }
            AfterSelection.indexPosition.add(mLastPointIndex);
            isDrawn[mLastPointIndex] = true;
            mLastPointIndex = -1;
            listener.isCompleted();

        } else {
            // baseLayout must already have been set through setBaseLayout.
            baseLayout.setVisibility(View.VISIBLE);
            setmLastPointIndex(-1);
        }
    }

    private boolean isInsideHitBox(float x, float y, int i) {
        // An index beyond the path list counts as a miss.
        if (i < TransferUtil.pathContentList.size()) {
            float[] corner = {TransferUtil.pathContentList.get(i).getMinX(), TransferUtil.pathContentList.get(i).getMinY()};

            // mapPoints overwrites corner in place, turning image coordinates into screen pixels.
            matrix.mapPoints(corner);

            cornerPoint = new Point();
            cornerPoint.x = (int) corner[0];
            cornerPoint.y = (int) corner[1];

            // touch area of the piece, widened by a fifth of the current scale
            RectF rectF = new RectF(cornerPoint.x, cornerPoint.y,
                    cornerPoint.x + (TransferUtil.croppedBitmapPieces.get(i).getWidth() * ((currScaleFactor + (currScaleFactor / 5f)) * 2)),
                    cornerPoint.y + (TransferUtil.croppedBitmapPieces.get(i).getHeight() * ((currScaleFactor + (currScaleFactor / 5f)) * 2))
            );
            // With currScaleFactor 0.5 the multiplier is (0.5 + 0.1) * 2 = 1.2, so a piece 100 px
            // wide gets a box 120 px wide starting at the mapped corner.
            if (rectF.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    private int getTypedValue(int i) {
        // At density 2.0 an input of 30 dp returns 60 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, getContext().getResources().getDisplayMetrics());
    }


    private void init(Context context) {
        Log.e("random", "no." + TransferUtil.randomNo);
        // The decoded resource is copied to a mutable ARGB_8888 bitmap and then replaced by its
        // white silhouette.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), DataFile.puzzleImage[TransferUtil.randomNo]).copy(Bitmap.Config.ARGB_8888, true);
        backgroundBitmap = toWhiteSilhouette(backgroundBitmap);


        isFirstTime = true;

        offsetValue = getTypedValue(30);
        this.scaleGestureDetector = new ScaleGestureDetector(getContext(), this);
        this.gestureDetector = new GestureDetector(getContext(), this);

        this.tPaint = new Paint();

        this.tPaint.setStrokeWidth(0.3f);
        this.tPaint.setColor(Color.RED);
        this.tPaint.setTextSize(getResources().getInteger(textSize[1]));
        this.tPaint.setAntiAlias(true);
        this.tPaint.setDither(true);
        this.tPaint.setStrokeJoin(Paint.Join.ROUND);
        this.tPaint.setStrokeCap(Paint.Cap.ROUND);


        this.sPaint = new Paint();
        this.sPaint.setStrokeWidth(2);
        this.sPaint.setStyle(Paint.Style.FILL);
        this.sPaint.setColor(Color.YELLOW);
        this.sPaint.setTextSize(getResources().getInteger(textSize[1]));
        this.sPaint.setAntiAlias(true);
        this.sPaint.setDither(true);
        this.sPaint.setStrokeJoin(Paint.Join.ROUND);
        this.sPaint.setStrokeCap(Paint.Cap.ROUND);


        // Destination square for the background, so it is stretched into the same image space as
        // the pieces.
        this.rect.set(0, 0, (int) this.ratio_IMAGE, (int) this.ratio_IMAGE);
    }


    /**
     * Keeps each pixel's alpha and turns its colour white: SRC_ATOP paints only where the copy
     * already has coverage, so a half-transparent pixel becomes half-transparent white and
     * transparent pixels stay empty.
     */
    public Bitmap toWhiteSilhouette(Bitmap bitmap) {
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap2);
        canvas.drawBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true), 0.0f, 0.0f, null);
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        return bitmap2;

    }

    public void changeNumberColor(int i) {
        this.tPaint.setColor(textColor[i]);
        invalidate();
    }



    public void changeTextSize(int num) {
        this.sPaint.setTextSize(getResources().getInteger(textSize[num]));
        this.tPaint.setTextSize(getResources().getInteger(textSize[num]));
        invalidate();

    }

    /**
     * Centres the image square in the view, then scales it about the view centre to fill 95% of
     * the width; with a view 1080 px wide, sc = 1026 / 1024, about 1.002. Height plays no part in
     * the scale. currScale is reset to 0.5, the zoom floor, so the next pinch can only zoom in.
     */
    public void fitToScreen() {

        float w = this.getWidth();
        float h = this.getHeight();

        float sc = (w - (w * .05f)) / ratio_IMAGE;

        Matrix matrix = new Matrix();
        matrix.postTranslate((w / 2) - (ratio_IMAGE / 2), (h / 2) - (ratio_IMAGE / 2));
        matrix.postScale(sc, sc, w / 2, h / 2);
        Log.e("Screen Width is:", w + " And " + h);
        this.matrix.reset();
        this.matrix.set(matrix);
        this.currScale = 0.5f;
        currScaleFactor = this.currScale;
        invalidate();

    }

    /**
     * Uses the identity matrix, so the image square sits at the view's top-left at one pixel per
     * unit; currScale is reset as in fitToScreen.
     */
    public void resetToIdentity() {
        Matrix matrix = new Matrix();

        matrix.postScale(1, 1);
        matrix.postTranslate(0, 0);
        this.matrix.reset();
        this.matrix.set(matrix);
        this.currScale = 0.5f;
        currScaleFactor = this.currScale;
        invalidate();

    }


    /**
     * Reads a bitmap from the app assets; errors on open and close are printed, not thrown.
     */
    public Bitmap getBitmapFromAssets(String fileName) {

        AssetManager assetManager = context.getAssets();

        InputStream istr = null;
        try {
            istr = assetManager.open(fileName);
        } catch (
                IOException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null) istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Renders the result off screen on a black 1024 square: the selected thumbnail is stretched
     * over it, then the cropped image of every placed piece is drawn at its minimum corner, in
     * placement order.
     */
    public Bitmap getViewBitmap() {
        Bitmap b2;

        final Bitmap bitmap = Bitmap.createBitmap((int) ratio_IMAGE,
                (int) ratio_IMAGE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        // 404 marks a thumbnail that was saved instead of bundled as a resource
        if (DataFile.thumbImageArrayList.get(HomeActivity.SELECTED_POSI) == 404 ) {
            b2=TransferUtil.savedThumb;
        } else {
            b2 = BitmapFactory.decodeResource(getResources(), DataFile.thumbImageArrayList.get(HomeActivity.SELECTED_POSI));
        }

        b2 = Bitmap.createScaledBitmap(b2, (int) ratio_IMAGE, (int) ratio_IMAGE, true);

        canvas.drawBitmap(b2, 0, 0, null);

        for (int i = 0; i < AfterSelection.indexPosition.size(); i++) {
            canvas.drawBitmap(TransferUtil.croppedBitmapPieces.get(AfterSelection.indexPosition.get(i)), TransferUtil.pathContentList.get(AfterSelection.indexPosition.get(i)).getMinX(), TransferUtil.pathContentList.get(AfterSelection.indexPosition.get(i)).getMinY(), null);

        }


        return bitmap;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    protected void onDraw(Canvas canvas) {
        // Nothing is drawn, and no repeat redraw is scheduled, until isLoaded is set and pieces
        // exist.
        if (isLoaded && TransferUtil.pathContentList != null && TransferUtil.pathContentList.size() > 0) {
            canvas.drawColor(Color.TRANSPARENT);
            // From here on, all coordinates are in image space.
            canvas.concat(this.matrix);
            if (this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled() && drawBorder)
            {
                canvas.drawBitmap(this.backgroundBitmap, null, this.rect, null);
            }
            // Numbers are drawn only while AfterSelection.num is true.
            for (int i = 0; i < TransferUtil.pathContentList.size()&& AfterSelection.num; i++) {

                // In hint mode the selected number is skipped here because it is drawn further
                // down, pulsing.
                if (i != this.mLastPointIndex || !hintMode) {
                    if (TransferUtil.pathContentList != null && TransferUtil.pathContentList.size() > 0) {

                        tPaint.setStyle(Paint.Style.FILL);
                        if (!isDrawn[i])
                            canvas.drawText("" + (i + 1), (TransferUtil.midCoordinateList.get(i).x - 15), ((TransferUtil.midCoordinateList.get(i).y) + 6), tPaint);
                        tPaint.setStyle(Paint.Style.FILL);
                    }


                }
            }

            // Placed pieces are drawn after the numbers, so they cover them.
            for (int i = 0; i < AfterSelection.indexPosition.size(); i++) {

                canvas.drawBitmap(polyImages.get(AfterSelection.indexPosition.get(i)), TransferUtil.pathContentList.get(AfterSelection.indexPosition.get(i)).getMinX(), TransferUtil.pathContentList.get(AfterSelection.indexPosition.get(i)).getMinY(), null);
            }
            if (this.hintMode) {
                // pulse the hinted number: grow for 20 frames, then shrink for 20
                if (System.currentTimeMillis() - this.currTime >= 50) {
                    // Each tick is at least 50 ms apart; 20 steps of 0.005 take mScaleX from 1.0
                    // to 1.1, and the 40-tick cycle lasts about 2 seconds.
                    this.mCount++;
                    if (this.mCount > 39) {
                        this.mCount = 0;
                    }
                    if (this.mCount < 0 || this.mCount > 19) {
                        if (this.mCount >= 20 && this.mCount <= 39) {
                            this.mScaleX -= 0.005f;
                        }
                    } else {
                        this.mScaleX += 0.005f;
                    }
                    this.currTime = System.currentTimeMillis();
                }
                if (this.mLastPointIndex != -1) {
                    canvas.save();
                    // Scaling about the text anchor keeps the number in place while it grows and
                    // shrinks.
                    canvas.scale(this.mScaleX, this.mScaleX, TransferUtil.midCoordinateList.get(this.mLastPointIndex).x - 8, TransferUtil.midCoordinateList.get(this.mLastPointIndex).y + 8);

                    canvas.drawText("" + (this.mLastPointIndex + 1), TransferUtil.midCoordinateList.get(this.mLastPointIndex).x - 8, TransferUtil.midCoordinateList.get(this.mLastPointIndex).y + 8, this.sPaint);
                    canvas.restore();
                }
            }
            // Schedules the next frame 50 ms later, which keeps the pulse running without any
            // touch.
            postInvalidateDelayed(50);
        }
    }

    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        return false;
    }

    public void onLongPress(MotionEvent motionEvent) {
    }


    /**
     * An accepted step is applied about the pinch focus in view pixels, after the existing matrix.
     * From currScale 1.0, a factor of 1.1 gives 1.1 and is applied; from 5.8 the same factor gives
     * 6.38, so the step is dropped and the matrix is unchanged.
     */
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        float newScale = this.currScale * scaleFactor;
        if (newScale > this.minScaleValue && newScale <= this.maxScaleValue) {
            this.currScale = newScale;
            Matrix matrix = new Matrix();
            float focusX = scaleGestureDetector.getFocusX();
            float focusY = scaleGestureDetector.getFocusY();
            matrix.postTranslate(-focusX, -focusY);
            matrix.postScale(scaleFactor, scaleFactor);
            matrix.postTranslate(focusX, focusY);
            this.matrix.postConcat(matrix);
            // Mirrored here for the hit box in isInsideHitBox.
            currScaleFactor = this.currScale;
            invalidate();
        }
        return true;
    }

    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }

    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }


    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        // The distances are the previous position minus the current one, so negating them moves
        // the image with the finger.
        this.matrix.postTranslate(-distanceX, -distanceY);

        invalidate();
        return true;
    }

    public void onShowPress(MotionEvent motionEvent) {
    }

    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    /**
     * The scale detector sees every event, and a lift is checked only when one pointer is down;
     * returning true keeps the rest of the gesture coming to this view.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {

        float x = motionEvent.getX();
        float y = motionEvent.getY();
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            this.gestureDetector.onTouchEvent(motionEvent);
        }

        this.scaleGestureDetector.onTouchEvent(motionEvent);
        int pointerCount = motionEvent.getPointerCount();


        if (pointerCount <= 1) {
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

                this.gestureDetector.onTouchEvent(motionEvent);
            }
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:

                    // -1 means no piece is selected, so a plain pan or tap does nothing more here.
                    if (this.mLastPointIndex != -1) {
                        // a piece that is already placed is not checked again
                        for (int i = 0; i < AfterSelection.indexPosition.size(); i++) {
                            if (mLastPointIndex == AfterSelection.indexPosition.get(i)) {
                                skipCheck=false;
                            }

                        }
                        if(skipCheck){
                            checkPoint(x, y, this.mLastPointIndex);
                            invalidate();
                        }
                        else{
                            // Restores the default so the next lift is checked again.
                            skipCheck=true;
                        }

                    }
                    break;
            }

        }
        this.gestureDetector.onTouchEvent(motionEvent);
        return true;
    }

    public void setBackgroundManual() {

        // Rebuilds the silhouette for the current TransferUtil.randomNo, as init does.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), DataFile.puzzleImage[TransferUtil.randomNo]).copy(Bitmap.Config.ARGB_8888, true);
        backgroundBitmap = toWhiteSilhouette(backgroundBitmap);
        invalidate();

    }

    public void setBaseLayout(RelativeLayout baseLayout) {
        this.baseLayout = baseLayout;
    }

    public void setBorderImage(String borderImage) {

        this.borderImage = borderImage;
    }


    /**
     * Needs an entry for each path before onDraw reads it.
     */
    public void setIsDraw(boolean[] drawn) {

        isDrawn = drawn;
    }

    public void setHintMode(boolean hintMode) {
        this.hintMode = hintMode;
    }

    public void setPolyImages(ArrayList<Bitmap> arrayList) {

        this.polyImages = arrayList;
    }

    /**
     * Stops drawing the silhouette behind the numbers.
     */
    public void hideBorder() {

        drawBorder = false;
        invalidate();
    }

    /**
     * Selects the piece to hint and to test on the next lift; -1 clears the selection.
     */
    public void setmLastPointIndex(int i) {

        this.mLastPointIndex = i;
        invalidate();
    }

}
