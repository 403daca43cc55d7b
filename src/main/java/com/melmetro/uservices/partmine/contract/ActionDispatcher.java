package com.melmetro.uservices.partmine.contract;

import android.content.Context;

/**
 * The mine page's actions: load the page data, upload the avatar, sign in with the location and
 * open the page's screens; only uploadAvatar carries extra data.
 */
public interface ActionDispatcher {
    void openWallet(Context context);

    void uploadAvatar(Context context, String name);

    void dispatchStop(Context context);

    void openAppSettings(Context context);

    void signInWithLocation(Context context);

    void openAppHelp(Context context);

    void openSpareManager(Context context);

    void dispatchResume(Context context);

    void openIdentifyInfo(Context context);

    void loadPageData(Context context);

    void openSelfInfo(Context context);
}
