package com.dalsanex.lightnote.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {

    @Test
    public void typedValuesComeBackAndAbsentKeysGiveTheDefault() {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.setParam(ctx, "s", "text");
        SharedPreferencesUtils.setParam(ctx, "b", true);
        SharedPreferencesUtils.setParam(ctx, "l", 5L);
        SharedPreferencesUtils.setParam(ctx, "i", 21);
        assertEquals("text", SharedPreferencesUtils.getParam(ctx, "s", ""));
        assertEquals(true, SharedPreferencesUtils.getParam(ctx, "b", false));
        assertEquals(5L, (long) SharedPreferencesUtils.getParam(ctx, "l", 0L));
        assertEquals(21, (int) SharedPreferencesUtils.getParam(ctx, "i", 0));
        assertEquals(9, (int) SharedPreferencesUtils.getParam(ctx, "missing", 9));
        assertEquals(9, (int) SharedPreferencesUtils.getParam(ctx, "", 9));
    }
}
