/*
 * Inflates the mood screen through its view binding and keeps a reference to the binding's flMood
 * float layout. It also reports page start and page end to Umeng analytics as the fragment resumes
 * and pauses.
 */
package com.dalsanex.lightnote.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dalsanex.lightnote.databinding.FragmentChooseMoodBinding;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.umeng.analytics.MobclickAgent;

public class ChooseMoodFragment extends BaseFragment {

    QMUIFloatLayout mFlMood;
    private FragmentChooseMoodBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChooseMoodBinding.inflate(inflater, container, false);
        mFlMood = binding.flMood;
        return binding.getRoot();
    }

    /**
     * Drops the binding and the layout reference, so the destroyed view hierarchy is not held
     * while the fragment instance lives on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        mFlMood = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause form a pair, so each stretch on screen is
        // recorded as one page view under this name.
        MobclickAgent.onPageStart("ChooseMoodFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChooseMoodFragment");
    }
}
