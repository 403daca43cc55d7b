/*
 * Maintains the app's dynamic launcher shortcuts on API 25 and later, where ShortcutManager
 * exists. refreshShortcuts clears all dynamic shortcuts, then rebuilds a list with a work-order
 * shortcut and a check-in shortcut. Each is included only when WorkDbHelper grants the permission
 * key that also serves as the shortcut id. Below API 25 the manager is never obtained and the
 * other methods return immediately.
 */
package com.melmetro.uservices.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.melmetro.uservices.R;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.mvp.partsign.view.SignActivity;
import com.melmetro.uservices.mvp.work.ui.WorkListActivity;

import java.util.ArrayList;
import java.util.List;

public class ShortcutHelper {
    private ShortcutManager shortcutManager;
    private Context context;

    public ShortcutHelper(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        // Stays null below API 25; refreshShortcuts checks for this before use.
        shortcutManager = context.getSystemService(ShortcutManager.class);
    }

    public void refreshShortcuts() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        if (shortcutManager == null) {
            return;
        }
        // Clearing first means a revoked permission drops its shortcut even when nothing replaces
        // it. With both permissions missing, the method stops below, leaving no dynamic shortcuts.
        shortcutManager.removeAllDynamicShortcuts();
        List<ShortcutInfo> shortcuts = new ArrayList<>();
        addWorkShortcut(shortcuts);
        addSignShortcut(shortcuts);
        if (shortcuts.size() <= 0) {
            return;
        }
        shortcutManager.setDynamicShortcuts(shortcuts);
    }

    /**
     * Adds a shortcut to WorkListActivity under the id and permission key "home_work". Being added
     * first, it precedes the sign shortcut in the list passed to setDynamicShortcuts.
     */
    private void addWorkShortcut(List<ShortcutInfo> shortcuts) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        boolean hasWork = WorkDbHelper.hasPermission("home_work");
        if (!hasWork) {
            return;
        }
        Intent intent = new Intent(context, WorkListActivity.class);
        // ShortcutInfo requires its intent to carry an action; building without one throws.
        intent.setAction(Intent.ACTION_VIEW);
        ShortcutInfo arrive = new ShortcutInfo.Builder(context, "home_work")
                .setShortLabel("工单")
                .setLongLabel("工单列表")
                .setIcon(Icon.createWithResource(context, R.drawable.ic_home_work))
                .setIntent(intent)
                .build();
        shortcuts.add(arrive);
    }

    /**
     * Same pattern for SignActivity under the key "home_sign". Its intent also carries the extra
     * "type" = 2 for that activity to read.
     */
    private void addSignShortcut(List<ShortcutInfo> shortcuts) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        boolean hasWork = WorkDbHelper.hasPermission("home_sign");
        if (!hasWork) {
            return;
        }
        Intent intent = new Intent(context, SignActivity.class);
        intent.putExtra("type", 2);
        intent.setAction(Intent.ACTION_VIEW);
        ShortcutInfo arrive = new ShortcutInfo.Builder(context, "home_sign")
                .setShortLabel("打卡")
                .setLongLabel("打卡")
                .setIcon(Icon.createWithResource(context, R.drawable.ic_home_sign))
                .setIntent(intent)
                .build();
        shortcuts.add(arrive);
    }

    public void removeShortcuts() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        shortcutManager.removeAllDynamicShortcuts();
    }
}
