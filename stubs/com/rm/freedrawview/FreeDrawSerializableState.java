// Stand-in for com.rm.freedrawview.FreeDrawSerializableState: a FreeDrawView's strokes as plain data (Gson-friendly).
package com.rm.freedrawview;

import java.io.Serializable;
import java.util.ArrayList;

public class FreeDrawSerializableState implements Serializable {
    /** One stroke: its colour, width in px and points as x,y pairs. */
    public static class Stroke implements Serializable {
        int color;
        float width;
        ArrayList<Float> points = new ArrayList<>();

        Stroke(int color, float width) {
            this.color = color;
            this.width = width;
        }
    }

    ArrayList<Stroke> mPaths;
    ArrayList<Stroke> mCanceledPaths; // undone strokes, for redo
    int mPaintColor;
    float mPaintWidth;

    FreeDrawSerializableState(ArrayList<Stroke> paths, ArrayList<Stroke> canceled, int color, float width) {
        mPaths = paths;
        mCanceledPaths = canceled;
        mPaintColor = color;
        mPaintWidth = width;
    }
}
