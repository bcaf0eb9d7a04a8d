package com.lormetor.paintartdrawing.Common;

import android.graphics.PointF;

import com.lormetor.paintartdrawing.Model.MyPaths;

import java.util.ArrayList;

/**
 * Turns the puzzle lists into the strings stored in PaintArt and back. Paths are written as
 * "x,y:x,y;x,y:..." and points as "x,y;x,y", the formats AfterSelection parses.
 */
public class DataFormConversion {

    public static String convertMyPathListToString(ArrayList<MyPaths> myPaths) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < myPaths.size(); i++) {
            if (i > 0) sb.append(';');
            sb.append(joinPoints(myPaths.get(i).getPointArrayList(), ':'));
        }
        return sb.toString();
    }

    public static String convertPointFListToString(ArrayList<PointF> points) {
        return joinPoints(points, ';');
    }

    private static String joinPoints(ArrayList<PointF> points, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < points.size(); i++) {
            if (i > 0) sb.append(separator);
            sb.append(points.get(i).x).append(',').append(points.get(i).y);
        }
        return sb.toString();
    }

    /**
     * An empty list gives "", which AfterSelection reads as no piece placed.
     */
    public static String convertIntegerListToString(ArrayList<Integer> integers) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < integers.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(integers.get(i));
        }
        return sb.toString();
    }

    public static ArrayList<Integer> convertStringToIntegerList(String string) {
        ArrayList<Integer> integers = new ArrayList<>();
        for (String s : string.split(",")) {
            integers.add(Integer.parseInt(s));
        }
        return integers;
    }
}
