/*
 * Binds a mood note row: after the shared fields, it loads the mood record by note id and sets the
 * mood icon and a plain-text preview of the content. The content is parsed as HTML and only its
 * body text is shown, so markup never reaches the TextView.
 */
package com.dalsanex.lightnote.widget.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.lightnote.Constants;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.AdapterNoteMoodBinding;
import com.dalsanex.lightnote.manager.MoodManager;
import com.dalsanex.lightnote.model.MoodModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.utils.ScreenUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class NoteMoodViewHolder extends BaseNoteViewHolder {

    private AdapterNoteMoodBinding binding;

    ImageView mIvMood;
    TextView mTvTime;
    TextView mTvContent;


    public NoteMoodViewHolder(ViewGroup parent, int layoutRes, Context context) {
        super(parent, layoutRes,context);
        binding = AdapterNoteMoodBinding.bind(itemView);
        mIvMood = binding.ivMood;
        mTvTime = binding.bottom.tvTime;
        mTvContent = binding.tvContent;
    }

    @Override
    public void setData(NoteModel note, int pos) {
        super.setData(note, pos);

        MoodModel moodModel =  MoodManager.getInstance(mContext).loadMoodByNoteId(mNote.getId());

        // With no mood record, the icon, time text and content are reset to defaults and the
        // method returns.
        if (moodModel == null) {
            mIvMood.setImageResource(R.mipmap.ic_mood_normal);
            mTvTime.setText("");
            mTvContent.setText("");
            mTvContent.setVisibility(View.GONE);
            return;
        }
        // Caps the preview width at the screen width minus dip2px(109); if that returns 327 on a
        // screen 1080px wide, the cap is 753px.
        mTvContent.setMaxWidth(ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(109) );
        if (moodModel.getContent() == null || moodModel.getContent().isEmpty() ) {
            mTvContent.setVisibility(View.GONE);
        } else {
            // Jsoup turns "<p>Good <b>day</b></p>" into "Good day".
            Document doc = Jsoup.parse(moodModel.getContent());
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(doc.body().text());

        }



        // getMoodPicIndex must be a valid index into Constants.moodImage, or the array access
        // throws ArrayIndexOutOfBoundsException.
        mIvMood.setImageResource(Constants.moodImage[moodModel.getMoodPicIndex()]);


    }
}
