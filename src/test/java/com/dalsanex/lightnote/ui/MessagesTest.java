/*
 * Robolectric tests of the feedback form, the paged system-notice list and the points history.
 * They build on ScreenTest's signed-in user and its text helpers. Each test writes records
 * straight into TestApp.server, opens the screen and waits with idleUntil for the asynchronous
 * loads. drag fakes a vertical swipe and then draws frames, so pull-to-refresh and load-more can
 * run their animations to the end.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.open;
import static com.dalsanex.lightnote.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestApp;
import com.dalsanex.lightnote.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends ScreenTest {

    @Test
    public void feedbackBecomesAnAdviceRecordAndEmptyTextIsNotSent() {
        // Counting the Advice records first lets the test prove that exactly one is added. An
        // empty save must only toast.
        ReviewActivity review = open(ReviewActivity.class);
        int before = TestApp.server.findObjects("Advice").size();
        review.findViewById(R.id.btn_save).performClick();
        assertEquals("建议或意见不能为空哦", toast());
        ((EditText) review.findViewById(R.id.et_advice)).setText("希望加入深色模式 " + user.getUsername());
        review.findViewById(R.id.btn_save).performClick();
        TestSupport.idleUntil(review::isFinishing);
        assertEquals("感谢您的反馈，我们一定做的更好", toast());
        List<Map<String, Object>> advice = TestApp.server.findObjects("Advice");
        assertEquals(before + 1, advice.size());
        assertEquals("希望加入深色模式 " + user.getUsername(), advice.get(advice.size() - 1).get("content"));
    }

    /**
     * Sends a down, ten evenly spaced moves and an up, all at the view's centre x, ending dy
     * pixels from the centre. For example, dy -600 moves up 60 pixels per step.
     */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 100; frame++) { // settling runs as frames are drawn
            // Each frame advances the main looper by 50 ms and draws the whole tree into a 1x1
            // bitmap, so the 100 frames cover 5 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            view.getRootView().draw(canvas);
        }
    }

    /**
     * Adds one SystemNotice titled 消息i whose noticeDate grows by one minute per i, so a higher i
     * is newer and sorts first.
     */
    private static void notice(int i) {
        Map<String, Object> notice = new HashMap<>();
        notice.put("title", "消息" + i);
        notice.put("content", "内容" + i);
        notice.put("noticeDate", new Date(4102444800000L + i * 60000L));
        TestApp.server.putObject("SystemNotice", notice);
    }

    /**
     * Joins the first count loaded titles with spaces after dropping their two-character prefix,
     * so 消息11 and 消息10 give "11 10".
     */
    private static String titles(MessageActivity messages, int count) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            out.append(messages.systemMessages.get(i).getTitle().substring(2)).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void systemMessagesTenAPageNewestFirstWithRefreshAndMore() {
        // Twelve notices exist, but the first page holds ten, newest first, from 11 down to 2.
        for (int i = 0; i < 12; i++) {
            notice(i);
        }
        MessageActivity messages = open(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.message_list);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("11 10 9 8 7 6 5 4 3 2", titles(messages, 10));
        assertTrue(texts(list).startsWith("消息11|"));

        // Dragging up at the end of the list loads the next page, which holds the remaining 1 and
        // 0.
        drag(list, -600);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() >= 12);
        assertEquals("11 10 9 8 7 6 5 4 3 2 1 0", titles(messages, 12));

        // After a newer notice is added, scrolling to the top and dragging down reloads a single
        // page of ten that now starts at 12.
        notice(12);
        list.scrollToPosition(0);
        TestSupport.idleUntil(() -> true);
        drag(list, 1200);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("12 11 10 9 8 7 6 5 4 3", titles(messages, 10));
        assertTrue(texts(list).startsWith("消息12|"));
    }

    /**
     * Writes a PointsDetail record whose user field is a pointer to the given _User id, with
     * createdAt set directly so the order can be fixed.
     */
    private void points(String owner, String name, int points, String createdAt) {
        Map<String, Object> record = new HashMap<>();
        record.put("user", Map.of("__type", "Pointer", "className", "_User", "objectId", owner));
        record.put("pointsName", name);
        record.put("points", points);
        record.put("createdAt", createdAt);
        TestApp.server.putObject("PointsDetail", record);
    }

    @Test
    public void pointsDetailListsTheUsersRecordsNewestFirstSigned() {
        // With no records, the empty hint is shown.
        PointsDetailActivity empty = open(PointsDetailActivity.class);
        TestSupport.idleUntil(() -> texts(empty).contains("还没有获取到积分呢"));
        points(user.getObjectId(), "签到", 10, "2024-03-01T08:00:00.000Z");
        points(user.getObjectId(), "兑换会员", -5, "2024-03-02T08:00:00.000Z");
        points(user.getObjectId(), "分享", 0, "2024-02-01T08:00:00.000Z");
        // This record belongs to another user and must not be listed, so three rows are expected.
        points("someoneelse0000000000000", "别人的积分", 99, "2024-03-03T08:00:00.000Z");
        PointsDetailActivity detail = open(PointsDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.rcv_points);
        TestSupport.idleUntil(() -> list.getChildCount() == 3);
        String rows = texts(list);
        // Rows are newest first by createdAt. Positive and zero points get a leading +, and
        // negative points keep their minus sign.
        assertTrue(rows, rows.matches("兑换会员\\|.*\\|-5\\|签到\\|.*\\|\\+10\\|分享\\|.*\\|\\+0"));
        assertTrue(!texts(detail).contains("还没有获取到积分呢"));
    }
}
