/*
 * Shows system notices from the LeanCloud "SystemNotice" class, newest first by noticeDate, in a
 * vertical list that loads ten rows at a time. onCreate connects the list to systemMessages, which
 * the adapter shares, and requests page 1. Pulling the top edge restarts from page 1, and pulling
 * the bottom edge requests the current page counter. The callback in getSystemMessage turns each
 * returned object into a SystemMessage, appends it, and moves the counter forward only when the
 * request succeeds; a failed request shows a toast.
 */
package com.dalsanex.lightnote.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.LCException;
import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.callback.FindCallback;
import cn.leancloud.convertor.ObserverBuilder;

import com.dalsanex.lightnote.databinding.ActivityMessageBinding;
import com.dalsanex.lightnote.model.SystemMessage;
import com.dalsanex.lightnote.ui.adapter.MessageAdapter;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    Toolbar mToolbar;
    RecyclerView mMessageList;
    QMUIPullLayout mPtrFramelayout;

    private MessageAdapter messageAdapter;

    private ActivityMessageBinding binding;

    /**
     * Shared with MessageAdapter; each clear or add in this class is followed by
     * notifyDataSetChanged so the adapter stays in step with it.
     */
    List<SystemMessage> systemMessages = new ArrayList<>();

    /**
     * Next page to request, counted from 1; a failed or null result leaves it unchanged, so the
     * same page is asked for again on the next bottom pull.
     */
    private int page = 1;
    private int limit = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mToolbar = binding.title.toolbar;
        mMessageList = binding.messageList;
        mPtrFramelayout = binding.ptrFramelayout;

        setSupportActionBar(mToolbar);
        setTitle("系统消息");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        messageAdapter = new MessageAdapter(this, systemMessages);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mMessageList.setLayoutManager(linearLayoutManager);
        mMessageList.setAdapter(messageAdapter);

        getSystemMessage(page, limit);

        mPtrFramelayout.setActionListener(new QMUIPullLayout.ActionListener() {
            @Override
            public void onActionTriggered(final QMUIPullLayout.PullAction action) {
                // A top pull is a refresh that empties the list and refetches page 1. A bottom
                // pull asks for whatever page holds, which after a success is the page after the
                // last one loaded.
                if (action.getPullEdge() == QMUIPullLayout.PULL_EDGE_TOP) {
                    page = 1;
                    systemMessages.clear();
                    messageAdapter.notifyDataSetChanged();
                    getSystemMessage(page, limit);
                } else if (action.getPullEdge() == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                    getSystemMessage(page, limit);
                }
                // The pull indicator closes after a fixed 3000 ms rather than when the query
                // returns, so it can close before or after the rows arrive.
                mPtrFramelayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFramelayout.finishActionRun(action);
                    }
                }, 3000);
            }
        });

    }

    private void getSystemMessage(int currentPage, int limit) {
        LCQuery<LCObject> query = new LCQuery<>("SystemNotice");
        query.orderByDescending("noticeDate");
        query.limit(limit);
        // Converts the page to an offset: with limit 10, page 3 skips (3 - 1) * 10 = 20 rows and
        // returns rows 21 to 30.
        query.skip((currentPage - 1) * limit);
        query.findInBackground().subscribe(ObserverBuilder.buildCollectionObserver(new FindCallback<LCObject>() {
            @Override
            public void done(List<LCObject> list, LCException e) {

                if (e == null) {

                    // A successful call with a null list changes nothing, including page and the
                    // enabled edges.
                    if (list == null) {
                        return;
                    }

                    // A page-1 result replaces the list instead of adding to it, so both the first
                    // load and a top-pull refresh end with exactly that page's rows.
                    if (currentPage == 1) {
                        systemMessages.clear();
                        messageAdapter.notifyDataSetChanged();
                    }

                    // Fewer than a full page: only pull-to-refresh stays enabled
                    if (list.size() < 10) {
                        mPtrFramelayout.setEnabledEdges(QMUIPullLayout.PULL_EDGE_TOP);
                    } else {
                        mPtrFramelayout.setEnabledEdges(15);
                    }

                    for (int i = 0; i < list.size(); i++) {
                        LCObject lcObject = list.get(i);

                        SystemMessage systemMessage = new SystemMessage();
                        systemMessage.setTitle(lcObject.getString("title"));
                        systemMessage.setNoticeDate(lcObject.getDate("noticeDate"));
                        systemMessage.setContent(lcObject.getString("content"));

                        systemMessages.add(systemMessage);
                        messageAdapter.notifyDataSetChanged();

                    }

                    // Derived from the page this request asked for rather than incremented, so
                    // page always follows the most recent successful response.
                    page = currentPage + 1;

                    return;
                }

                // Server-error and unknown codes show a network message, and a forbidden operation
                // shows a server message. Any other code shows its number, then its message, and
                // prints the stack trace.
                if (e.getCode() == LCException.INTERNAL_SERVER_ERROR || e.getCode() == LCException.UNKNOWN) {
                    toast("网络错误");
                } else if (e.getCode() == LCException.OPERATION_FORBIDDEN) {
                    toast("服务器异常");
                } else {
                    toast("" + e.getCode());
                    toast(e.getMessage());
                    e.printStackTrace();
                }

            }
        }));
    }

}
