package com.melmetro.uservices.mvp.partmine.view.callback;

/**
 * Results of the settings actions: the feedback submit, the logout and the password change, each
 * reported with a success flag.
 */
public interface AppSetView {

    void showFeedbackResult(boolean success);

    void showLogoutResult(boolean success);

    void showPasswordResult(boolean success);


}
