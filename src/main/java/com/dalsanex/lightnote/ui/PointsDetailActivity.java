/*
 * Loads the current user's records from the LeanCloud class "PointsDetail", newest first, turns
 * each into a PointsDetailModel and shows them in a vertical list with dividers. onCreate sets up
 * the toolbar and RecyclerView, gives the adapter the shared mPointsDetails list, and then calls
 * getPointsDetail once. The query callback refills that same list and refreshes the adapter. It
 * also switches the empty view and image between loading, result, empty and error states.
 */
package com.dalsanex.lightnote.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.LCException;
import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;
import cn.leancloud.callback.FindCallback;
import cn.leancloud.convertor.ObserverBuilder;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.ActivityPointsDetailBinding;
import com.dalsanex.lightnote.model.PointsDetailModel;
import com.dalsanex.lightnote.ui.adapter.PointsDetailAdapter;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.ArrayList;
import java.util.List;

public class PointsDetailActivity extends BaseActivity {


    Toolbar mToolbar;
    RecyclerView mRcvPoints;
    QMUIEmptyView mEmptyView;
    ImageView mIvEmpty;
    private PointsDetailAdapter mPointsDetailAdapter;
    /**
     * This list is handed to the adapter in onCreate. It is cleared and refilled in place, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<PointsDetailModel> mPointsDetails = new ArrayList<>();
    private ActivityPointsDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPointsDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mToolbar = binding.title.toolbar;
        mRcvPoints = binding.rcvPoints;
        mIvEmpty = binding.ivEmpty;
        mEmptyView = binding.emptyView;
        setSupportActionBar(mToolbar);
        setTitle("积分明细");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The adapter must exist before getPointsDetail runs, because the query callback calls
        // notifyDataSetChanged on it.
        mPointsDetailAdapter = new PointsDetailAdapter(mPointsDetails);
        mRcvPoints.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(
                getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        mRcvPoints.addItemDecoration(divider);
        mRcvPoints.setAdapter(mPointsDetailAdapter);
        getPointsDetail();
    }


    /**
     * Clears the list and shows the loading view before querying. A failed query shows an
     * error message. A null or empty result shows the empty image and message.
     */
    private void getPointsDetail(){
        mPointsDetails.clear();
        mEmptyView.show(true);
        mIvEmpty.setVisibility(View.GONE);
        LCQuery<LCObject> lcQuery=new LCQuery<>("PointsDetail");
        // Matches records whose "user" field equals the logged-in user. Sorting createdAt in
        // descending order puts the newest entries first.
        lcQuery.whereEqualTo("user", LCUser.getCurrentUser());
        lcQuery.orderByDescending("createdAt");
        // buildCollectionObserver adapts the background query result to the callback's done(list,
        // e), which receives either the results or an exception.
        lcQuery.findInBackground().subscribe(ObserverBuilder.buildCollectionObserver(new FindCallback<LCObject>() {
            @Override
            public void done(List<LCObject> list, LCException e) {
                if (null == e) {
                    if (null!=list&&list.size()>0){
                        for (int i=0;i<list.size();i++){
                            LCObject lcObject=list.get(i);
                            PointsDetailModel detailModel=new PointsDetailModel();
                            detailModel.setPointsName(lcObject.getString("pointsName"));
                            detailModel.setPoints(lcObject.getInt("points"));
                            detailModel.setPointsType(lcObject.getInt("pointsType"));
                            detailModel.setPointsCategory(lcObject.getInt("pointsCategory"));
                            detailModel.setCreatedAt(lcObject.getCreatedAt());
                            mPointsDetails.add(detailModel);
                        }
                        // A non-empty result hides both the loading view and the empty image.
                        mEmptyView.hide();
                        mIvEmpty.setVisibility(View.GONE);
                    }else{
                        mIvEmpty.setVisibility(View.VISIBLE);
                        mEmptyView.show("还没有获取到积分呢",null);
                    }
                    // This runs in both success branches, so the list redraws after a refill and
                    // also after staying empty from the clear at the start.
                    mPointsDetailAdapter.notifyDataSetChanged();
                } else {
                    // The list was already cleared at the start, so on failure this redraw shows
                    // an empty list under the error title and the exception message.
                    mPointsDetailAdapter.notifyDataSetChanged();
                    mIvEmpty.setVisibility(View.VISIBLE);
                    mEmptyView.show("获取积分失败", e.getMessage());
                }
            }
        }));
    }
}
