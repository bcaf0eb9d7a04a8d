/*
 * Turns an ordered list of points into an open Android Path, joined by straight segments in list
 * order, and records the points' axis-aligned bounding box, its width and height, and its center.
 * The constructor builds the path and then calls calculationsInvolved, so every getter holds its
 * value once construction returns.
 */
package com.lormetor.paintartdrawing.Model;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

public class MyPaths {

    ArrayList<PointF> pointArrayList;
    float minX, minY;
    float maxX;
    float maxY;
    float pathWidth, pathHeight;
    Path path;
    float centerX, centerY;


    /**
     * The list must hold at least one point, because get(0) throws IndexOutOfBoundsException on an
     * empty list. The list is kept by reference.
     */
    public MyPaths(ArrayList<PointF> pointFS) {
        pointArrayList = pointFS;
        path = new Path();
        path.moveTo(pointFS.get(0).x, pointFS.get(0).y);
        for (int i = 1; i < pointArrayList.size(); i++) {
            path.lineTo(pointArrayList.get(i).x, pointArrayList.get(i).y);
        }

        calculationsInvolved();
    }


    /**
     * Recomputes the bounds from the list's current contents. Calling it again after the list
     * changes updates the numbers but not the Path that is already built.
     */
    public void calculationsInvolved() {
        minX = pointArrayList.get(0).x;
        minY = pointArrayList.get(0).y;

        maxX = pointArrayList.get(0).x;
        maxY = pointArrayList.get(0).y;

        // Example: points (2,3), (8,1) and (4,7) give minX 2, maxX 8, minY 1 and maxY 7, so the
        // width is 6, the height is 6 and the center is (5,4).
        for (int i = 0; i < pointArrayList.size(); i++) {
            if (pointArrayList.get(i).x < minX)
                minX = pointArrayList.get(i).x;
            if (pointArrayList.get(i).y < minY)
                minY = pointArrayList.get(i).y;
            if (pointArrayList.get(i).x > maxX)
                maxX = pointArrayList.get(i).x;
            if (pointArrayList.get(i).y > maxY)
                maxY = pointArrayList.get(i).y;
        }

        pathWidth = maxX - minX;
        pathHeight = maxY - minY;
        centerX = minX + (pathWidth / 2.0f);
        centerY = minY + (pathHeight / 2.0f);
    }

    public float getMaxX() {
        return maxX;
    }

    public float getMaxY() {
        return maxY;
    }

    public float getMinX() {
        return minX;
    }

    public float getMinY() {
        return minY;
    }

    public Path getPath() {
        return path;
    }

    public float getPathHeight() {
        return pathHeight;
    }

    public float getPathWidth() {
        return pathWidth;
    }

    public ArrayList<PointF> getPointArrayList() {
        return pointArrayList;
    }


}
