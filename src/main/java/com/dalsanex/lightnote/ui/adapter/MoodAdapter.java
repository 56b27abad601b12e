/*
 * Lays out twelve mood buttons across two pages of six, keeps one of them selected and reports the
 * chosen mood to a listener. Each page is a QMUIFloatLayout that is emptied and refilled on every
 * bind: page 0 with moods 0 to 5 and page 1 with moods 6 to 11, with labels from
 * Constants.moodText. The isCheck array is the selection state shared by both pages. A click
 * clears it, marks the clicked index and rebinds everything, so the old choice on either page
 * loses its highlight. The listener receives the index together with the matching entries of
 * Constants.moodText and Constants.moodImage.
 */
package com.dalsanex.lightnote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.lightnote.Constants;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.utils.ScreenUtils;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class MoodAdapter extends RecyclerView.Adapter<MoodAdapter.MoodViewHolder> {

    private Context mContext;

    private OnItemMoodClickListener onItemMoodClickListener;
    /**
     * Selection flag for each mood index from 0 to 11; mood 0 starts selected, and each click
     * leaves exactly one flag true.
     */
    private boolean[] isCheck = {true,false,false,false,false,false,false,false,false,false,false,false};

    public MoodAdapter(Context context)
    {
        this.mContext = context;
    }

    public interface OnItemMoodClickListener{

        /**
         * position is the mood's index from 0 to 11 across both pages, not the page number.
         */
        void onItemMoodClick(int position,String moodText,int moodImage);
    }

    public void setOnItemMoodClickListener(OnItemMoodClickListener onItemMoodClickListener) {
        this.onItemMoodClickListener = onItemMoodClickListener;
    }

    @NonNull
    @Override
    public MoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_choose_mood,parent,false);
        // Both dimensions are forced to MATCH_PARENT so that each page fills the RecyclerView's
        // area, whatever the layout XML says.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MoodViewHolder moodViewHolder = new MoodViewHolder(view);
        return moodViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MoodViewHolder holder, int position) {
        int screenWidth = ScreenUtils.getScreenWidth();
        // Width of one mood cell is a third of the screen width after 32 dp are taken off: if the
        // screen is 1080 px and dip2px(32f) gives 96, each cell is (1080 - 96) / 3 = 328 px.
        int moodItemWidth = (int) ((screenWidth - ScreenUtils.dip2px(32f)) / 3.);
        if(position == 0)
        {

            if(holder.mFlMood != null)
            {
                // The page is cleared first because notifyDataSetChanged rebinds it, and without
                // the clear each bind would append six more buttons.
                holder.mFlMood.removeAllViews();
                for(int i = 0; i < 6; i ++ ){
                    View view = View.inflate(mContext,R.layout.view_mood,null);
                    Button buttonMood = view.findViewById(R.id.btn_mood);
                    RelativeLayout relativeLayoutMood = view.findViewById(R.id.rl_mood);
                    // A selected mood gets a solid yellow background with the text color; the
                    // others get a yellow outline with the primary color.
                    if(isCheck[i])
                    {
                        buttonMood.setBackgroundResource(R.drawable.shape_bg_4_radius_yellow_solid);
                        buttonMood.setTextColor(mContext.getResources().getColor(R.color.textColor));
                    }else {
                        buttonMood.setBackgroundResource(R.drawable.shape_bg_4_radius_yellow_stroke);
                        buttonMood.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    }
                    buttonMood.setText(Constants.moodText[i]);
                    final int itemPosition = i;
                    buttonMood.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onItemMoodClickListener != null)
                            {
                                // The listener is told first, and the highlight changes
                                // afterwards.
                                onItemMoodClickListener.onItemMoodClick(itemPosition,Constants.moodText[itemPosition],Constants.moodImage[itemPosition]);

                            }
                            // All twelve flags are cleared, not only those on this page, so a
                            // selection on the other page is dropped too.
                            for(int i = 0; i < 12;i++) {
                                isCheck[i] = false;
                            }

                            isCheck[itemPosition] = true;

                            // Rebinds both pages and rebuilds all twelve buttons, which is how the
                            // highlight moves between pages.
                            notifyDataSetChanged();
                        }
                    });
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayoutMood.getLayoutParams();
                    // Each button's container gets the computed width, so the float layout works
                    // with fixed-width cells.
                    layoutParams.width = moodItemWidth;
                    relativeLayoutMood.setLayoutParams(layoutParams);
                    holder.mFlMood.addView(view);
                }

            }
        }else {
            if(holder.mFlMood != null)
            {
                holder.mFlMood.removeAllViews();
                // Second page: indexes 6 to 11, built the same way as the first page, so
                // Constants.moodText and Constants.moodImage must hold at least twelve entries.
                for(int i = 6; i < 12; i ++ ){
                    View view = View.inflate(mContext,R.layout.view_mood,null);
                    Button buttonMood = view.findViewById(R.id.btn_mood);
                    if(isCheck[i])
                    {
                        buttonMood.setBackgroundResource(R.drawable.shape_bg_4_radius_yellow_solid);
                        buttonMood.setTextColor(mContext.getResources().getColor(R.color.textColor));
                    }else {
                        buttonMood.setBackgroundResource(R.drawable.shape_bg_4_radius_yellow_stroke);
                        buttonMood.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    }

                    RelativeLayout relativeLayoutMood = view.findViewById(R.id.rl_mood);
                    buttonMood.setText(Constants.moodText[i]);
                    final int itemPosition = i;
                    buttonMood.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onItemMoodClickListener != null)
                            {
                                onItemMoodClickListener.onItemMoodClick(itemPosition,Constants.moodText[itemPosition],Constants.moodImage[itemPosition]);

                            }
                            for(int i = 0; i < 12;i++) {
                                isCheck[i] = false;
                            }

                            isCheck[itemPosition] = true;
                            notifyDataSetChanged();

                        }
                    });
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayoutMood.getLayoutParams();
                    layoutParams.width = moodItemWidth;
                    relativeLayoutMood.setLayoutParams(layoutParams);
                    holder.mFlMood.addView(view);
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // There are always two pages, whatever the size of the Constants arrays.
        return 2;
    }


    public class MoodViewHolder extends RecyclerView.ViewHolder {

        /**
         * Container for one page's buttons, found by id; binding checks it for null before use.
         */
        public QMUIFloatLayout mFlMood;

        public MoodViewHolder(View view)
        {
            super(view);
            mFlMood = view.findViewById(R.id.fl_mood);
        }
    }
}
