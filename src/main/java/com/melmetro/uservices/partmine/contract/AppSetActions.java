package com.melmetro.uservices.partmine.contract;

import android.content.Context;

/**
 * The settings screens' actions: log out, open a main tab or a settings screen, submit a suggestion
 * or change the password.
 */
public interface AppSetActions {
    void logoutToLogin(Context context);

    void openMainTab(Context context, int flag);

    void submitSuggestion(Context context, String content);

    void modifyPassword(Context context, String oldPassword, String newPassword, String confirmPassword);

    void openAboutUs(Context context);

    void openModifyPassword(Context context);

    void openContactUs(Context context);

    void openFeedback(Context context);

    void requestLogout(Context context);
}
