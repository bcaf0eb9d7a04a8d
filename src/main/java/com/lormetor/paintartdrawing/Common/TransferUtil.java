package com.lormetor.paintartdrawing.Common;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.lormetor.paintartdrawing.Model.MyPaths;

import java.util.ArrayList;

/**
 * State shared between the home screen, the puzzle and the animation screens. The three lists are
 * index-aligned: entry i of each describes the same piece.
 */
public class TransferUtil {
    public static ArrayList<Bitmap> croppedBitmapPieces = new ArrayList<>();
    public static ArrayList<MyPaths> pathContentList = new ArrayList<>();
    public static ArrayList<PointF> midCoordinateList = new ArrayList<>();
    /**
     * Index into DataFile's puzzle arrays.
     */
    public static int randomNo;
    public static Bitmap selectedImageBmp;
    public static Bitmap finalSaveBitmap;
    /**
     * Thumbnail of a remote picture, used where a bundled thumbnail would be decoded.
     */
    public static Bitmap savedThumb;
}
