/*
 * Opens the VIP purchase screen as ScreenTest's logged-in user. It checks the listed prices, the
 * selected plan's summary and pay button, the countdown, and what a payment leaves behind. A fresh
 * account sees the new-user price and a countdown, while an account created long ago sees the full
 * price. A permanent member is refused and sees a disabled button once the screen resumes.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.makePermanentVip;
import static com.dalsanex.lightnote.TestSupport.onServer;
import static com.dalsanex.lightnote.TestSupport.open;
import static com.dalsanex.lightnote.TestSupport.refetch;
import static com.dalsanex.lightnote.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestApp;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.utils.VipUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VipTest extends ScreenTest {

    private static String text(VipActivity vip, int id) {
        return ((TextView) vip.findViewById(id)).getText().toString();
    }

    @Test
    public void newAccountGetsTheNewUserPriceAndPayingStopsAtTheSigner() {
        VipActivity vip = open(VipActivity.class);
        // texts(vip) gives a string that must contain this "|"-separated run of labels in order.
        assertTrue(texts(vip), texts(vip).contains("半年会员|¥15.00|一年会员|¥20.00|永久会员|新人特惠|¥35.00"));
        assertEquals("永久会员 ¥34.50", text(vip, R.id.tv_order_year) + " " + text(vip, R.id.tv_order_detail));
        assertTrue(text(vip, R.id.btn_pay).matches("新人特惠 23时59分\\d+秒"));
        // Moves the main looper's clock ahead one hour, so the countdown's hour drops from 23 to
        // 22.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertTrue(text(vip, R.id.btn_pay).matches("新人特惠 22时59分\\d+秒"));
        vip.findViewById(R.id.rl_half_year).performClick();
        vip.findViewById(R.id.rb_weixinPay).performClick();
        assertEquals("半年会员 ¥15.00 立即解锁半年版", text(vip, R.id.tv_order_year) + " " + text(vip, R.id.tv_order_detail) + " " + text(vip, R.id.btn_pay));

        vip.findViewById(R.id.rl_forever).performClick();
        vip.findViewById(R.id.rb_alipay).performClick();
        vip.findViewById(R.id.btn_pay).performClick();
        // The toast is polled, because signing finishes asynchronously.
        TestSupport.idleUntil(() -> "支付签名失败，请稍后重试".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, onServer("Order").size());
        Map<String, Object> order = onServer("Order").get(0);
        // The order records its price in cents: 3450 is the ¥34.50 shown above.
        assertEquals("轻记事本永久会员 3450 2", order.get("orderTitle") + " " + order.get("orderPrice") + " " + order.get("orderType"));
        refetch();
        // A failed signing leaves the user without membership even after a refetch.
        assertFalse(VipUtils.isVip());
    }

    @Test
    public void anAccountOlderThanADayPaysTheFullPrice() {
        // A createdAt far in the past makes the account older than a day once refetched.
        TestApp.server.updateObject("_User", user.getObjectId(), Map.of("createdAt", "2024-01-01T00:00:00.000Z"));
        refetch();
        VipActivity vip = open(VipActivity.class);
        assertTrue(texts(vip).contains("永久会员|¥39.00"));
        assertEquals("永久会员 ¥38.50 立即解锁永久版", text(vip, R.id.tv_order_year) + " " + text(vip, R.id.tv_order_detail) + " " + text(vip, R.id.btn_pay));
    }

    @Test
    public void aPermanentMemberIsToldNotToBuyAgain() {
        // The controller is kept so the screen can be paused and resumed after membership changes.
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class).setup();
        VipActivity vip = controller.get();
        // Membership is granted after setup, so the screen still offers a purchase until it
        // resumes.
        makePermanentVip();
        vip.findViewById(R.id.btn_pay).performClick();
        assertEquals("您已是永久会员，请勿重复购买", toast());
        controller.pause().resume();
        Button pay = vip.findViewById(R.id.btn_pay);
        assertEquals("已解锁永久版", pay.getText().toString());
        assertFalse(pay.isEnabled());
        assertEquals("永久会员已解锁", text(vip, R.id.tv_vip_hero_title));
        // Drains pending work so that any order created asynchronously would show up below.
        TestSupport.idleUntil(() -> true);
        assertTrue(onServer("Order").isEmpty());
    }
}
