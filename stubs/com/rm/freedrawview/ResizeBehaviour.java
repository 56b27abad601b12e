// Stand-in for com.rm.freedrawview.ResizeBehaviour: how FreeDrawView treats its strokes when resized.
package com.rm.freedrawview;

public enum ResizeBehaviour {
    CROP // strokes keep their coordinates; what falls outside the new size is cut off
}
