/*
 * Binds a list of PointsDetailModel records to rows inflated from adapter_points_detail. Each row
 * shows the record's name, its creation time formatted by DateUtils.date2String, and its points
 * value with a sign. The adapter keeps the caller's list reference rather than its own copy, so
 * the caller changes that list and then notifies the adapter.
 */
package com.dalsanex.lightnote.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.model.PointsDetailModel;
import com.dalsanex.lightnote.utils.DateUtils;

import java.util.List;

public class PointsDetailAdapter extends RecyclerView.Adapter<PointsDetailAdapter.PointsDetailViewHolder> {

    /**
     * Same list object the constructor received; getItemCount and onBindViewHolder read it
     * directly, so a null list fails on the first size call.
     */
    List<PointsDetailModel> mPointsDetails;

    public PointsDetailAdapter(List<PointsDetailModel> pointsDetails) {
        this.mPointsDetails = pointsDetails;
    }

    @Override
    public PointsDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_points_detail, parent, false);
        return new PointsDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PointsDetailViewHolder holder, int position) {

        PointsDetailModel pointsDetailModel = mPointsDetails.get(position);
        // A null entry still counts toward getItemCount, and returning early leaves the recycled
        // row showing whatever it was last bound to.
        if (pointsDetailModel == null) {
            return;
        }
        holder.mTvContent.setText(pointsDetailModel.getPointsName());
        holder.mTvTime.setText(DateUtils.date2String(pointsDetailModel.getCreatedAt()));
        // Negative values already print their minus sign, so only zero and positive values get a
        // plus: -20 shows "-20", 0 shows "+0", 15 shows "+15".
        if (pointsDetailModel.getPoints() < 0) {
            holder.mTvPoints.setText(pointsDetailModel.getPoints() + "");
        } else {
            holder.mTvPoints.setText("+" + pointsDetailModel.getPoints());
        }
    }

    @Override
    public int getItemCount() {
        return mPointsDetails.size();
    }

    public class PointsDetailViewHolder extends RecyclerView.ViewHolder {

        TextView mTvPoints;
        TextView mTvContent;
        TextView mTvTime;

        /**
         * The three text views are looked up once per holder, so each bind reuses them instead of
         * searching the row again on every scroll.
         */
        public PointsDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvPoints = itemView.findViewById(R.id.tv_points);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
