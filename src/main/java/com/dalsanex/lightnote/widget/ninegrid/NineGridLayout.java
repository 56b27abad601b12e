/*
 * Grid view group that shows up to nine image thumbnails, or all of them when show-all is set, and
 * leaves image loading and click handling to subclasses. setUrlList copies the list and schedules
 * refresh. refresh removes every child, picks rows and columns from the count, sets this view's
 * height and places each RatioImageView with explicit layout() calls. onLayout supplies the widths
 * those calls use and schedules the first refresh itself.
 */
package com.dalsanex.lightnote.widget.ninegrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.lightnote.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 九宫格
 *
 */
public abstract class NineGridLayout extends ViewGroup {
    protected Context mContext;

    /**
     * Without show-all, at most this many cells are drawn, and the last one carries a "+n" overlay
     * when more images exist.
     */
    private static final int MAX_COUNT = 9;

    // 超过9张图片的时候，是否显示全部
    private boolean mIsShowAll = false;

    /**
     * Set by generateChildrenLayout and read by findPosition and layoutParams; both stay 0 until a
     * refresh with two or more images.
     */
    private int mColumns;
    private int mRows;

    // 照片墙 宽度
    private int mTotalWidth;
    // 每个图片的宽度
    private int mSingleWidth;

    private static final float DEFUALT_SPACING = 3f; // 默认图片间隙

    private float mSpacing = DEFUALT_SPACING; // 子图间距


    /**
     * This view's own copy of the data; setUrlList clears and refills it, so later changes to the
     * caller's list are not seen.
     */
    private List<Image> mUrlList = new ArrayList<>();
    /**
     * True until the first onLayout; while it is true, setUrlList does not refresh because the
     * widths are still 0.
     */
    private boolean mIsFirst = true;

    public NineGridLayout(Context context) {
        super(context);

        init(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout);
        // Index 0 is the first attribute of the NineGridLayout styleable; when it is absent, the
        // spacing stays 3.
        mSpacing = a.getDimension(0, DEFUALT_SPACING);
        a.recycle();

        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // mUrlList is always empty at this point, so a new view starts hidden until setUrlList
        // supplies images.
        if (getListSize(mUrlList) == 0) {
            setVisibility(GONE);
        }
    }


    /**
     * Create a ImageView for item
     */
    private RatioImageView createImageView(final int position, final Image url) {
        RatioImageView imageView = new RatioImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundResource(R.drawable.shape_image_bg);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickImage(position, url, mUrlList);
            }
        });
        return imageView;
    }

    /**
     * 根据序号找到所占的位置
     */
    private int[] findPosition(int childNum) {
        // Scans for the cell whose row-major index equals childNum; for example, childNum 4 with 3
        // columns gives row 1, column 1. An index beyond rows × columns leaves {0, 0}.
        int[] position = new int[2];
        for (int i = 0; i < mRows; i++) {
            for (int j = 0; j < mColumns; j++) {
                if ((i * mColumns + j) == childNum) {
                    position[0] = i;// 行
                    position[1] = j;// 列
                    break;
                }
            }
        }

        return position;
    }

    /**
     * 根据图片个数确定行列数量
     *
     */
    private void generateChildrenLayout(int length) {
        // Examples: 2 images give 1 × 2, 4 give 2 × 2 and 5 give 2 × 3. 11 images give 3 rows
        // without show-all, and with it 11 / 3 = 3 plus 1 for the remainder, so 4 rows.
        if (length <= 3) {
            mRows = 1;
            mColumns = length;
        } else if (length <= 6) {
            mRows = 2;
            mColumns = 3;

            if (length == 4) {
                mColumns = 2;
            }
        } else {
            mColumns = 3;

            if (!mIsShowAll) {//是否显示更多
                mRows = 3;
            } else {
                mRows = length / 3;
                if (length % 3 > 0) {
                    mRows++;
                }
            }
        }
    }

    /**
     * measure用于获取子View的大小，如果你要自定义ViewGroup，
     * 就必须重写onMeasure方法给每一个子元素量好尺寸，
     * 如果子元素是ViewGroup，就要递归测量只道所有子元素量好那么大小
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are not measured here; their bounds come only from the layout() calls in
        // refresh, and onLayout never repositions them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getFontHeight(float sp) {
        Paint paint = new Paint();
        paint.setTextSize(sp);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * layout如果在onCreate里面执行就是无效布局
     * layout方法的作用是给当前的View的左上右下划定一块区域
     * draw方法将要绘制的内容绘到这块区域上
     */
    private void layoutImageView(RatioImageView imageView, int i, Image imgUrl, boolean isShowPaint) {
        int singleWidth = mSingleWidth;
        // Two or four images use half-width cells; for example, width 300 and spacing 3 give (300
        // - 3) / 2 = 148 instead of the usual 98.
        if (mUrlList.size() == 2 || mUrlList.size() == 4) {
            singleWidth = (int)((mTotalWidth - 1.0f * mSpacing) / 2);
        }

        int[] position = findPosition(i);
        // A cell starts at its column or row times cell size plus spacing; for example, column 2
        // with 98 and 3 starts at 202.
        int left = (int) ((singleWidth + mSpacing) * position[1]);
        int top = (int) ((singleWidth + mSpacing) * position[0]);
        int right = left + singleWidth;
        int bottom = top + singleWidth;

        imageView.layout(left, top, right, bottom);
        addView(imageView);

        // 添加个数区域
        if (isShowPaint) {
            // The overlay shows the number of images past nine; for example, 12 images put "+3"
            // over the ninth cell.
            int num = getListSize(mUrlList) - MAX_COUNT;
            if (num > 0) {
                TextView otherNumber = new TextView(mContext);
                otherNumber.setText("+" + String.valueOf(num));
                otherNumber.setTextColor(0xFFFFFFFF);
                otherNumber.setPadding(0, singleWidth / 2 - getFontHeight(30f), 0, 0);// 上填充所有图片高度的一半-字体的高度，以达到字体居中的目的
                otherNumber.setTextSize(30f);
                otherNumber.setGravity(Gravity.CENTER);
                otherNumber.setBackgroundColor(0xFF000000);
                otherNumber.getBackground().setAlpha(120); // 设置背景透明度
                otherNumber.layout(left, top, right, bottom);
                addView(otherNumber);
            }
        }

        displayImage(imageView, imgUrl);//照片墙显示图片，委派给子类完成
    }

    private int getListSize(List<Image> mUrlList) {
        return mUrlList == null || mUrlList.size() == 0 ? 0 : mUrlList.size();
    }

    /**
     * 设置布局参数
     */
    private void layoutParams() {
        int singleWidth = mSingleWidth;
        if (mUrlList.size() == 2 || mUrlList.size() == 4) {
            singleWidth = (int)((mTotalWidth - 1.0f * mSpacing) / 2);
        }

        ViewGroup.LayoutParams params = getLayoutParams();
        // The height covers every row and the gaps between them; for example, 3 rows of 98 with
        // spacing 3 give 294 + 6 = 300.
        params.height = (int) (singleWidth * mRows + mSpacing * (mRows - 1));
        setLayoutParams(params);
    }

    private void refresh() {
        // All children are removed first, so each refresh rebuilds the grid from mUrlList.
        removeAllViews();
        final int imageCount = getListSize(mUrlList);
        if (imageCount > 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
        if (imageCount == 1) {
            final Image imgUrl = mUrlList.get(0);
            final RatioImageView imageView = createImageView(0, imgUrl);

            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = mSingleWidth;
            setLayoutParams(params);
            //单张图片
            imageView.layout(0, 0, mSingleWidth, mSingleWidth);
            // When displayOneImage returns true, the view is placed through layoutImageView at
            // cell (0, 0). When it returns false, the view is added with the bounds set just
            // above, or any bounds the subclass set.
            if (displayOneImage(imageView, imgUrl, mTotalWidth)) {
                layoutImageView(imageView, 0, imgUrl, false);
            } else {
                addView(imageView);
            }
        } else {
            generateChildrenLayout(imageCount);
            layoutParams();
            for (int i = 0; i < imageCount; i++) {
                final Image imgUrl = mUrlList.get(i);
                // Without show-all, indexes 0 to 7 are drawn plainly. Index 8 gets the "+n"
                // overlay and ends the loop when there are more than nine images, so only nine
                // cells appear.
                if (!mIsShowAll) {
                    if (i < MAX_COUNT-1) {
                        RatioImageView imageView = createImageView(i, imgUrl);
                        layoutImageView(imageView, i, imgUrl, false);
                    } else {
                        //超过九张需要在第九张上打上+
                        if (imageCount > 9) {
                            RatioImageView imageView = createImageView(i, imgUrl);
                            layoutImageView(imageView, i, imgUrl, true);
                            break;
                        } else {
                            RatioImageView imageView = createImageView(i, imgUrl);
                            layoutImageView(imageView, i, imgUrl, false);
                        }
                    }
                } else {
                    RatioImageView imageView = createImageView(i, imgUrl);
                    layoutImageView(imageView, i, imgUrl, false);
                }
            }
        }
    }

    public void notifyDataSetChanged() {
        // TimerTask serves here only as a Runnable; post runs refresh later on the UI thread,
        // after the current layout pass.
        post(new TimerTask() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /**
     * layout用于给当前的View的左上右下划定一块区域
     * @param changed
     * @param l
     * @param t
     * @param r
     * @param b
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mTotalWidth = r - l;
        // The width is split into three cells with two gaps; for example, 300 with spacing 3 gives
        // (300 - 6) / 3 = 98.
        mSingleWidth = (int)((mTotalWidth - 2 * mSpacing) / 3);
        // 保证第一次一定会绘制
        if (mIsFirst) {
            notifyDataSetChanged();
            mIsFirst = false;
        }
    }

    public void setIsShowAll(boolean isShowAll) {
        mIsShowAll = isShowAll;
    }

    public void setSpacing(float mSpacing) {
        this.mSpacing = mSpacing;
    }

    public void setUrlList(List<Image> urlList) {
        // A null or empty list hides the view and returns before mUrlList is touched.
        if (getListSize(urlList) == 0) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        mUrlList.clear();
        mUrlList.addAll(urlList);
        if (!mIsFirst) {
            notifyDataSetChanged();
        }
    }

    protected abstract void displayImage(RatioImageView imageView, Image url);

    protected abstract void onClickImage(int i, Image url, List<Image> mUrlList);

    protected abstract boolean displayOneImage(RatioImageView imageView, Image url, int parentWidth);

    /**
     * Sizes the single image and sets this view's height to match it, so the grid takes the height
     * of that one image.
     */
    protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height) {
        LayoutParams params = new LayoutParams(width, height);
        imageView.setLayoutParams(params);
        imageView.layout(0, 0, width, height);
        ViewGroup.LayoutParams parentParams = getLayoutParams();
        parentParams.height = height;
        setLayoutParams(parentParams);
    }
}
