/*
 * Inflates the sheet's layout through view binding and turns two parallel arrays into JSONObject
 * items for WriteGridAdapter. It maps a tapped grid position back to a ShareUtils call.
 * showShareDialog only constructs the sheet and nothing here calls show(). The position of each
 * item in the grid comes from array order, so TITLES, ICONS and the switch cases must stay in
 * step.
 */
package com.dalsanex.lightnote.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.DialogShareBinding;
import com.dalsanex.lightnote.model.ShareInfo;
import com.dalsanex.lightnote.utils.ShareUtils;
import com.qmuiteam.qmui.layout.QMUIPriorityLinearLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Share sheet: 微信, 朋友圈, QQ, QQ空间 and 微博. A tap closes the sheet and shares the ShareInfo
 * through ShareUtils (微博 opens WeiboShareActivity).
 */
public class ShareDialog extends QMUIBottomSheet {

    /**
     * Index i of TITLES pairs with index i of ICONS. The loop below runs over TITLES.length, so
     * ICONS must be at least as long or ICONS[i] throws.
     */
    private static final String[] TITLES = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};
    private static final int[] ICONS = {R.mipmap.ic_share_wechat, R.mipmap.ic_share_moments,
            R.mipmap.ic_share_qq, R.mipmap.ic_share_qzone, R.mipmap.ic_share_weibo};

    public static ShareDialog showShareDialog(ShareInfo shareInfo, Activity activity) {
        return new ShareDialog(activity, shareInfo);
    }

    private ShareDialog(final Activity activity, final ShareInfo shareInfo) {
        super(activity);
        DialogShareBinding binding = DialogShareBinding.inflate(LayoutInflater.from(activity));
        addContentView(binding.getRoot(), new QMUIPriorityLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        List<JSONObject> beans = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            try {
                beans.add(new JSONObject().put("title", TITLES[i]).put("icon", ICONS[i]));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        binding.contentList.setAdapter(new WriteGridAdapter(activity, beans));
        // A ColorDrawable of 0 is fully transparent, which removes the grid's default pressed
        // highlight.
        binding.contentList.setSelector(new ColorDrawable(0));
        binding.contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet is dismissed before the share call starts, so it is not left open
                // behind whatever the share call opens.
                dismiss();
                ShareUtils shareUtils = ShareUtils.getInstance(activity);
                switch (position) {
                    case 0:
                        shareUtils.shareToWeiXinFriends(shareInfo);
                        break;
                    case 1:
                        shareUtils.shareToWeiXinCircle(shareInfo);
                        break;
                    case 2:
                        shareUtils.shareToQQ(shareInfo);
                        break;
                    case 3:
                        shareUtils.shareToQZone(shareInfo);
                        break;
                    // Position 4 (微博) lands here, and so does any position past the last case.
                    default:
                        shareUtils.shareToWeibo(shareInfo);
                        break;
                }
            }
        });
        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
