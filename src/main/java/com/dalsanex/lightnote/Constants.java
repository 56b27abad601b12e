package com.dalsanex.lightnote;

public class Constants {

    /**
     * 12 moods. moodImage and moodText are parallel and indexed by MoodModel.moodPicIndex. The
     * images must be bitmaps: the PDF export casts them to BitmapDrawable.
     */
    public static final int[] moodImage = {
            R.mipmap.ic_mood_1, R.mipmap.ic_mood_2, R.mipmap.ic_mood_3, R.mipmap.ic_mood_4,
            R.mipmap.ic_mood_5, R.mipmap.ic_mood_6, R.mipmap.ic_mood_7, R.mipmap.ic_mood_8,
            R.mipmap.ic_mood_9, R.mipmap.ic_mood_10, R.mipmap.ic_mood_11, R.mipmap.ic_mood_12};

    public static final String[] moodText = {
            "平静", "开心", "兴奋", "感动", "满足", "思念",
            "疲惫", "无聊", "难过", "委屈", "生气", "焦虑"};
}
