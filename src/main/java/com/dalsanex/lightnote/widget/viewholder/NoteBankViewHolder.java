/*
 * Binds a bank-card note row. The constructor stores the layout's original background, text colors
 * and menu icon, and setData restores them before it binds the shared fields. If a bank card is
 * stored for the note, the row gets rounded corners, a card color, white text and a white menu
 * icon, and the card view is filled. The restore step matters because holders are reused: without
 * it, a row for a plain note could keep the colors of a card shown earlier.
 */
package com.dalsanex.lightnote.widget.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.AdapterNoteBankCardBinding;
import com.dalsanex.lightnote.manager.BankCardManager;
import com.dalsanex.lightnote.model.BankCardModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.utils.ScreenUtils;
import com.dalsanex.lightnote.widget.BankCardView;
import com.dalsanex.lightnote.widget.RoundLinearLayout;

public class NoteBankViewHolder extends BaseNoteViewHolder {

    private Context mContext;
    BankCardView mBankCardView;
    RoundLinearLayout mLlRoot;
    private AdapterNoteBankCardBinding binding;
    /**
     * Captured from the inflated layout in the constructor, before any setData call changes it.
     */
    private Drawable mDefaultBg;
    private ColorStateList mDefaultCreateAtColors;
    private ColorStateList mDefaultNoteBookNameColors;
    private Drawable mDefaultMenuIcon;



    public NoteBankViewHolder(ViewGroup parent, int layoutRes, Context context) {
        super(parent, layoutRes,context);
        mContext = context;
        binding = AdapterNoteBankCardBinding.bind(itemView);
        mBankCardView = binding.bankMiniView;
        mLlRoot = binding.llRoot;
        mDefaultBg = mLlRoot.getBackground();
        mDefaultCreateAtColors = mTvCreateAt.getTextColors();
        mDefaultNoteBookNameColors = mTvNoteBookName.getTextColors();
        mDefaultMenuIcon = mIvActionMenu.getDrawable();

    }

    @Override public void setData(NoteModel note, int pos) {
        mLlRoot.setBackground(mDefaultBg);
        mTvCreateAt.setTextColor(mDefaultCreateAtColors);
        mTvNoteBookName.setTextColor(mDefaultNoteBookNameColors);
        mIvActionMenu.setImageDrawable(mDefaultMenuIcon);
        mBankCardView.setVisibility(View.GONE);
        super.setData(note, pos);

        BankCardModel bankCard = BankCardManager.getInstance(mContext).loadBankCard(mNote.getId());
        // No card for this note: the row keeps the restored defaults, with the card view hidden.
        if (bankCard == null) {
            return;
        }
        mBankCardView.setVisibility(View.VISIBLE);
        mLlRoot.setRectAdius(ScreenUtils.dip2px(8));

        // An empty background string, or one not starting with "#", falls back to the fixed color;
        // "#1E88E5" is parsed, "blue" is not tried. Color.parseColor throws
        // IllegalArgumentException for a "#" string that is not a valid color.
        if (TextUtils.isEmpty(bankCard.getBankBg())) {
            mLlRoot.setBackgroundColor(Color.parseColor("#B89048"));
        } else if (bankCard.getBankBg().startsWith("#")) {
            mLlRoot.setBackgroundColor(Color.parseColor(bankCard.getBankBg()));
        } else {
            mLlRoot.setBackgroundColor(Color.parseColor("#B89048"));
        }
        mTvCreateAt.setTextColor(Color.parseColor("#ffffff"));
        mTvNoteBookName.setTextColor(Color.parseColor("#ffffff"));
        mIvActionMenu.setImageResource(R.mipmap.ic_more_action_white);
        mBankCardView.setCardInfo(bankCard);


    }
}
