/*
 * Turns a random UUID or a given object id into a 16-digit long by way of its hash code.
 */
package com.dalsanex.lightnote.utils;

import java.util.UUID;

public class UUIDUtils {

    public static Long createOrderId() {
        String uuid = UUID.randomUUID().toString();
        int id = uuid.hashCode();
        if (id < 0) {
            id = -id;
        }
        // The absolute hash is zero-padded to 15 digits behind a leading 1, so 42 becomes
        // 1000000000000042.
        String orderId = String.format("1%015d", id);
        return Long.parseLong(orderId);
    }

    public static Long objectIdToLongId(String objectId) {
        int id = objectId.hashCode();
        if (id < 0) {
            id = -id;
        }
        String orderId = String.format("1%015d", id);
        return Long.parseLong(orderId);
    }
}
