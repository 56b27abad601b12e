// Stand-in for the preview library's GPreviewActivity: pages through the images full screen, with a dot indicator.
package com.previewlibrary;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.MySimpleTarget;

import java.util.ArrayList;

public class GPreviewActivity extends FragmentActivity {
    static final String KEY_IMAGES = "imagePaths", KEY_POSITION = "position", KEY_SCALE = "isScale";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        in.setExtrasClassLoader(getClassLoader());
        ArrayList<IThumbViewInfo> list = in.getParcelableArrayListExtra(KEY_IMAGES);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager2 pager = new ViewPager2(this);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Only each item's URL is read, so getBounds and getVideoUrl go unused: there is
                // no zoom-in from the thumbnail and no video playback, unlike the library.
                return ImageFragment.of(list.get(position).getUrl(), in.getBooleanExtra(KEY_SCALE, false));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        root.addView(pager);
        TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        indicator.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);
        root.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < list.size(); i++) s.append(i == position ? "● " : "○ ");
                indicator.setText(s.toString().trim());
            }
        });
        pager.setCurrentItem(in.getIntExtra(KEY_POSITION, 0), false);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        ZoomMediaLoader.getInstance().getLoader().clearMemory(this);
        super.onDestroy();
    }

    /** One image, loaded through the app's loader. */
    public static class ImageFragment extends Fragment {
        static ImageFragment of(String url, boolean scale) {
            ImageFragment f = new ImageFragment();
            Bundle b = new Bundle();
            b.putString(KEY_IMAGES, url);
            b.putBoolean(KEY_SCALE, scale);
            f.setArguments(b);
            return f;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Bundle args = requireArguments();
            String url = args.getString(KEY_IMAGES);
            FrameLayout frame = new FrameLayout(requireContext());
            ImageView image = new ImageView(requireContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            frame.addView(image, new FrameLayout.LayoutParams(-1, -1));
            ScaleGestureDetector pinch = new ScaleGestureDetector(requireContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector d) {
                    // Pinch scales the image between 1x and 4x about the fingers, and a scaled
                    // image cannot be panned, unlike the library's zoomable photo view.
                    float s = Math.max(1f, Math.min(4f, image.getScaleX() * d.getScaleFactor()));
                    image.setPivotX(d.getFocusX());
                    image.setPivotY(d.getFocusY());
                    image.setScaleX(s);
                    image.setScaleY(s);
                    return true;
                }
            });
            if (args.getBoolean(KEY_SCALE)) image.setOnTouchListener((v, e) -> pinch.onTouchEvent(e));
            // The app's loader puts the image or its error image into the view itself.
            MySimpleTarget target = new MySimpleTarget() {
                @Override
                public void onResourceReady() {
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                }
            };
            if (url.toLowerCase().endsWith(".gif")) {
                ZoomMediaLoader.getInstance().getLoader().displayGifImage(this, url, image, target);
            } else {
                ZoomMediaLoader.getInstance().getLoader().displayImage(this, url, image, target);
            }
            return frame;
        }

        @Override
        public void onStop() {
            ZoomMediaLoader.getInstance().getLoader().onStop(this);
            super.onStop();
        }
    }
}
