/*
 * Holds an image path and its on-screen Rect for the preview library's IThumbViewInfo, which reads
 * them through getUrl and getBounds. The Parcel constructor and CREATOR let it be rebuilt from a
 * Parcel.
 */
package com.dalsanex.lightnote.model;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * @Description:放大查看图片的类型
 */
public class ImageInfoModel implements IThumbViewInfo {
    private String mImagePath;
    private Rect mRect;

    /**
     * The Rect stays null until setRect is called, so getBounds returns null until then.
     */
    public ImageInfoModel(String imagePath) {
        super();
        this.mImagePath = imagePath;
    }

    /**
     * Reads the path and then the Rect, the same order writeToParcel writes them; changing one
     * order without the other misreads the fields.
     */
    protected ImageInfoModel(Parcel in) {
        mImagePath = in.readString();
        mRect = in.readParcelable(Rect.class.getClassLoader());
    }

    public static final Parcelable.Creator<ImageInfoModel> CREATOR = new Parcelable.Creator<ImageInfoModel>() {
        @Override
        public ImageInfoModel createFromParcel(Parcel in) {
            return new ImageInfoModel(in);
        }

        @Override
        public ImageInfoModel[] newArray(int size) {
            return new ImageInfoModel[size];
        }
    };

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    public Rect getRect() {
        return mRect;
    }

    public void setRect(Rect mRect) {
        this.mRect = mRect;
    }

    @Override
    public String getUrl() {
        return this.mImagePath;
    }

    @Override
    public Rect getBounds() {
        return this.mRect;
    }

    @Override
    public String getVideoUrl() {
        // Always null, since the object only describes an image.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImagePath);
        dest.writeParcelable(mRect, flags);
    }
}
