/*
 * Hands out one lazily created shared instance and maps a font id to a system typeface: 4096 gives
 * bold, every other id gives the default typeface.
 */
package com.ralrelio.newconn.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {
    private static FontUtils instance;

    public static FontUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FontUtils();
        }
        return instance;
    }

    // 4096: header/title typeface; any other id: the plain one
    public static Typeface getFont(int fontId) {
        return fontId == 4096 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
    }
}
