package com.dalsanex.lightnote.utils;

import com.google.gson.Gson;
import com.rm.freedrawview.FreeDrawSerializableState;

public class FreeDrawStateJson {

    /**
     * Reads what new Gson().toJson(state) wrote into DrawModel.sourceData. Bad data throws a
     * RuntimeException (JsonSyntaxException).
     */
    public static FreeDrawSerializableState fromJson(String json) {
        return new Gson().fromJson(json, FreeDrawSerializableState.class);
    }
}
