package com.dalsanex.lightnote.widget.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalsanex.lightnote.databinding.AdapterNoteLinkBinding;
import com.dalsanex.lightnote.manager.UrlManager;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.model.UrlModel;
import com.dalsanex.lightnote.widget.LinkView;

public class NoteLinkViewHolder extends BaseNoteViewHolder {

    private Context mContext;
    LinkView mLinkView;
    private AdapterNoteLinkBinding binding;



    public NoteLinkViewHolder(ViewGroup parent, int layoutRes, Context context) {
        super(parent, layoutRes,context);
        mContext = context;
        binding = AdapterNoteLinkBinding.bind(itemView);
        mLinkView = binding.linkView;

    }

    @Override public void setData(NoteModel note, int pos) {
        super.setData(note, pos);

        // Link data is loaded by note id. With no stored link or no LinkView, only the shared
        // fields are bound, and a recycled LinkView is hidden.
        UrlModel url = UrlManager.getInstance(mContext).loadUrl(note.getId());
        if (mLinkView != null) {
            mLinkView.setVisibility(url != null ? View.VISIBLE : View.GONE);
        }
        if (url != null && mLinkView != null) {
            mLinkView.setLinkData(url);
        }
    }
}
