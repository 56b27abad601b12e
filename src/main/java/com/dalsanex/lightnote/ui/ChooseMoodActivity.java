/*
 * Lets the user pick a mood from pages of icons and forwards the choice to AddMoodActivity. A date
 * received under NOTE_DATE is kept and passed on. Tapping an icon updates the preview and the
 * selected id and name, and saving starts the mood editor and closes this screen.
 */
package com.dalsanex.lightnote.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dalsanex.lightnote.databinding.ActivityChooseMoodBinding;
import com.dalsanex.lightnote.ui.adapter.MoodAdapter;

import me.relex.circleindicator.CircleIndicator3;

/**
 * 选择表情
 */
public class ChooseMoodActivity extends BaseActivity {
    Toolbar mToolbar;
    TextView mTvMood;
    ImageView mIvMood;
    ViewPager2 mViewPager;
    CircleIndicator3 mCirIndicator;

    private MoodAdapter mMoodAdapter;
    private int moodId = 0;
    private String moodString = null;
    /**
     * 0 means no date was given; saveAction then leaves out the date extra.
     */
    private long noteDate = 0;

    /**
     * Key that other screens use to pass the note date in milliseconds. It is forwarded to
     * AddMoodActivity under "NOTE_DATE", a different key.
     */
    public static final String NOTE_DATE="note_date";
    private ActivityChooseMoodBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChooseMoodBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mTvMood = binding.tvMood;
        mIvMood = binding.ivMood;
        mViewPager = binding.viewPager;
        mCirIndicator = binding.cirIndicator;
        mToolbar = binding.title.toolbar;

        noteDate = getIntent().getLongExtra(NOTE_DATE,0);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle("选择表情");
        initView();
    }


    private void initView() {
        mMoodAdapter = new MoodAdapter(this);
        mViewPager.setAdapter(mMoodAdapter);

        mCirIndicator.setViewPager(mViewPager);
        // Lets the indicator dots follow later changes in the adapter's page count.
        mMoodAdapter.registerAdapterDataObserver(mCirIndicator.getAdapterDataObserver());

        mMoodAdapter.setOnItemMoodClickListener(new MoodAdapter.OnItemMoodClickListener() {
            @Override
            public void onItemMoodClick(int moodId, String moodName, int moodResource) {
                // A tap only changes the preview image, name and id; nothing is sent until the
                // save button is pressed.
                Glide.with(ChooseMoodActivity.this).load(moodResource).transition(DrawableTransitionOptions.withCrossFade()).into(mIvMood);
                moodString = moodName;
                ChooseMoodActivity.this.moodId = moodId;
            }
        });
        // Default used when no icon is tapped: saving then sends moodId 0 with this name.
        moodString = "平静";

        binding.btnSave.setOnClickListener(view -> {
            saveAction();
        });
    }

    public void saveAction() {
        Intent intent = new Intent(ChooseMoodActivity.this, AddMoodActivity.class);
        intent.putExtra("MOOD_DRAWABLE_ID", moodId);
        intent.putExtra("MOOD_TEXT", moodString);
        // The date extra is added only when a non-zero date arrived.
        if (noteDate!=0){
            intent.putExtra("NOTE_DATE",noteDate);
        }
        startActivity(intent);
        // Finishing here means going back from AddMoodActivity skips this picker.
        ChooseMoodActivity.this.finish();
    }
}
