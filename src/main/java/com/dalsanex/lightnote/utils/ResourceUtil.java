package com.dalsanex.lightnote.utils;

import android.content.Context;

public class ResourceUtil {

    /**
     * The id of the mipmap with this name, 0 when there is none.
     */
    public static int getMipmapId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
