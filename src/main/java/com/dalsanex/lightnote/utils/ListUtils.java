/*
 * Copies a list and every object it reaches by serializing it into a byte array and reading it
 * back, so the copy shares no objects with the source.
 */
package com.dalsanex.lightnote.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class ListUtils {

    /**
     * Deep copy by serialization; the items must be Serializable. Null when the copy fails.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // A non-Serializable item throws NotSerializableException here, which the catch turns
            // into null.
            out.writeObject(src);
            // Closing flushes the buffered block data, so toByteArray below sees the whole stream.
            out.close();
            return (List<T>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
