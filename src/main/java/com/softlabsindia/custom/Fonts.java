package com.softlabsindia.custom;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each face from assets/fonts/&lt;name&gt;.ttf once and keeps it.
 */
class Fonts {

    private static final Map<String, Typeface> faces = new HashMap<>();

    static synchronized Typeface get(Context context, String name) {
        Typeface face = faces.get(name);
        if (face == null) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
            faces.put(name, face);
        }
        return face;
    }
}
