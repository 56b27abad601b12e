// Stand-in for the preview library's GPreviewBuilder: opens GPreviewActivity on a list of images.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {
    public enum IndicatorType { Dot, Number }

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

    /** True: a tap on the image closes the preview. */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra(GPreviewActivity.KEY_SINGLE_FLING, singleFling);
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
        intent.putExtra(GPreviewActivity.KEY_TYPE, type.name());
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }
}
