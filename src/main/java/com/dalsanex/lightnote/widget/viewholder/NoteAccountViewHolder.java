package com.dalsanex.lightnote.widget.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalsanex.lightnote.databinding.AdapterNoteAccountBinding;
import com.dalsanex.lightnote.manager.AccountManager;
import com.dalsanex.lightnote.model.AccountModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.widget.AccountView;

public class NoteAccountViewHolder extends BaseNoteViewHolder {

    private Context mContext;
    AccountView mAccountView;

    private AdapterNoteAccountBinding binding;

    /**
     * The binding wraps the itemView already inflated by the base class, so layoutRes must be the
     * account card layout.
     */
    public NoteAccountViewHolder(ViewGroup parent, int layoutRes, Context context) {
        super(parent, layoutRes,context);
        mContext = context;
        binding = AdapterNoteAccountBinding.bind(itemView);
        mAccountView = binding.accountView;
    }

    @Override public void setData(NoteModel note, int pos) {
        super.setData(note, pos);
        // The account is looked up by note id. If there is no account or no AccountView, only the
        // shared fields are bound, and a recycled AccountView is hidden.
        AccountModel accountModel = AccountManager.getInstance(mContext).loadAccountByNoteId(mNote.getId());
        if (mAccountView != null) {
            mAccountView.setVisibility(accountModel != null ? View.VISIBLE : View.GONE);
        }

        if (accountModel != null && mAccountView != null) {
            mAccountView.setData(accountModel);
        }
    }
}
