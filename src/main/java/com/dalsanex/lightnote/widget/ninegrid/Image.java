/*
 * Holds an image URL and the on-screen bounds the preview library needs for a thumbnail, and
 * travels between components as a Parcelable. writeToParcel writes the URL and then the bounds,
 * the same order the Parcel constructor reads them, so the two must change together.
 */
package com.dalsanex.lightnote.widget.ninegrid;

import android.graphics.Rect;
import android.os.Parcel;

import com.previewlibrary.enitity.IThumbViewInfo;

public class Image implements IThumbViewInfo
{
    private String img;
    private Rect mBounds;

    protected Image(Parcel in) {
        img = in.readString();
        mBounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public Image(String img) {
        this.img = img;
    }

    @Override
    public String getUrl() {
        return img;
    }

    @Override
    public String getVideoUrl() {
        // No video is attached to an Image, so this returns null.
        return null;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    public String getImg() {
        return img;
    }

    /**
     * Bounds stay null until set, so getBounds returns null before then.
     */
    public void setBounds(Rect mBounds) {
        this.mBounds = mBounds;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeParcelable(mBounds, flags);
    }
}
