/*
 * Binds a text note row: after the shared fields, it shows the title if there is one, the note's
 * HTML content as plain text, and a grid of the image sources that StringUtils.getImageSrc finds
 * in that content. With a title, the content uses the aid text color; without one, it uses the
 * main text color. Title and grid visibility are set on every path, so a reused holder does not
 * keep an old title or old images.
 */
package com.dalsanex.lightnote.widget.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.AdapterNoteTextBinding;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.utils.ScreenUtils;
import com.dalsanex.lightnote.utils.StringUtils;
import com.dalsanex.lightnote.widget.ninegrid.Image;
import com.dalsanex.lightnote.widget.ninegrid.NineImageLayout;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class NoteTextViewHolder extends BaseNoteViewHolder {
    private AdapterNoteTextBinding binding;

    TextView mTvTitle;
    TextView mTvContent;
    NineImageLayout mNineImageLayout;




    public NoteTextViewHolder(ViewGroup parent, int layoutRes, Context context) {
        super(parent, layoutRes,context);
        binding = AdapterNoteTextBinding.bind(itemView);
        mTvTitle = binding.tvTitle;
        mTvContent = binding.tvContent;
        mNineImageLayout = binding.nineImageLayout;
    }

    @Override public void setData(NoteModel note, int pos) {
        super.setData(note, pos);

        // item数据填充
        if (mNote != null) {
            String title = mNote.getTitle();
            // TextUtils.isEmpty treats null and "" alike, so both hide the title.
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(title);
                mTvContent.setTextColor(mContext.getResources().getColor(R.color.aid_text_color));
            } else {
                mTvTitle.setVisibility(View.GONE);
                mTvContent.setTextColor(mContext.getResources().getColor(R.color.main_text_color));
            }
            if (mNote.getContent() != null) {
                Document doc = Jsoup.parse(mNote.getContent());
                // Jsoup keeps only the body text, so "<p>Hi<img src=\"a.png\"></p>" shows as "Hi";
                // the image sources are handled separately below.
                mTvContent.setText(doc.body().text());

                List<String> picIndex = StringUtils.getImageSrc(mNote.getContent());

                if (picIndex.size() > 0) {
                    ArrayList<Image> imgList = new ArrayList<>();

                    // Each source string becomes an Image, in the order getImageSrc returns them.
                    for (String url : picIndex) {
                        imgList.add(new Image(url));
                    }
                    mNineImageLayout.setVisibility(View.VISIBLE);
                    mNineImageLayout.setIsShowAll(false);//当数量超过9时，设置是否显示全部
                    mNineImageLayout.setSpacing(ScreenUtils.dip2px(8));
                    mNineImageLayout.setUrlList(imgList);

                } else {
                    mNineImageLayout.setVisibility(View.GONE);
                }


            } else {
                // Null content clears any text left from a previous note and hides the grid.
                mTvContent.setText("");
                mNineImageLayout.setVisibility(View.GONE);
            }

        }
    }
}
