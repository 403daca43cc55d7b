// Stand-in for AdvancedLuban (not served): Luban.compress under its obfuscated name.
package me.shaohui.advancedluban;

import android.content.Context;

import java.io.File;

public final class h_2 {
    private h_2() {
    }

    public static Luban a(Context context, File file) {
        return Luban.compress(context, file);
    }
}
