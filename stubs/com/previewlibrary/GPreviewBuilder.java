// Stand-in for the preview library's GPreviewBuilder: opens GPreviewActivity on a list of images.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {
    /** The app asks only for dots, which the preview always shows. */
    public enum IndicatorType { Dot }

    private final Activity activity;
    private final Intent intent;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> list) {
        intent.putParcelableArrayListExtra(GPreviewActivity.KEY_IMAGES, new ArrayList<>(list));
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setSingleData(T data) {
        ArrayList<T> list = new ArrayList<>();
        list.add(data);
        return setData(list);
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(GPreviewActivity.KEY_POSITION, index);
        return this;
    }

    /** Tap-to-close is not offered; callers pass false. */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        return this;
    }

    /** Drag-to-close is not offered; callers pass false. */
    public GPreviewBuilder setDrag(boolean drag) {
        return this;
    }

    /** True: pinch zooms the image. */
    public GPreviewBuilder setIsScale(boolean isScale) {
        intent.putExtra(GPreviewActivity.KEY_SCALE, isScale);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }
}
