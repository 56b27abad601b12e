/*
 * Checks VipUtils.isVip against a current user built locally with the given vipStartTime and
 * vipEndTime, with no server involved. Both setup and teardown clear the current user, so no test
 * sees another test's user.
 */
package com.dalsanex.lightnote.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import cn.leancloud.LCUser;

@RunWith(RobolectricTestRunner.class)
public class VipUtilsTest {
    /**
     * Milliseconds in one day, used to place start and end times around now.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Before
    @After
    public void logOut() {
        LCUser.changeCurrentUser(null, false);
    }

    /**
     * A null argument leaves that field unset instead of storing null.
     */
    private void userWith(Object start, Object end) {
        LCUser user = new LCUser();
        user.setObjectId("u1");
        if (start != null) user.put("vipStartTime", start);
        if (end != null) user.put("vipEndTime", end);
        LCUser.changeCurrentUser(user, false);
    }

    @Test
    public void membershipFollowsStartAndEndTimes() {
        long now = System.currentTimeMillis();
        assertFalse("no user", VipUtils.isVip());
        userWith(null, null);
        assertFalse("never a member", VipUtils.isVip());
        userWith(new Date(now - DAY), null);
        assertTrue("started, no end", VipUtils.isVip());
        userWith(new Date(now - DAY), new Date(now + DAY));
        assertTrue("within the term", VipUtils.isVip());
        userWith(new Date(now - 2 * DAY), new Date(now - DAY));
        assertFalse("expired", VipUtils.isVip());
        userWith(new Date(now + DAY), null);
        assertFalse("not started", VipUtils.isVip());
        // The start is a decimal string of milliseconds and the end is a Long, and both are still
        // read as times.
        userWith(String.valueOf(now - DAY), now + DAY);
        assertTrue("digit string and Long", VipUtils.isVip());
    }
}
