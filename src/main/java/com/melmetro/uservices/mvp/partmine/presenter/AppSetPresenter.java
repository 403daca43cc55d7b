/*
 * Drives the settings screen: each open method starts one activity from the given Context, while
 * requestLogout, submitSuggestion and modifyPassword check their input, show the shared loading
 * dialog and send an RxJava request on the io scheduler whose result is handled on the main
 * thread. The result goes to a matching consumer class in this package, which reads the
 * package-private view field to report back, so the one-argument constructor must be used before
 * any request that reaches the view. All three requests take the technician id from
 * SoftApplication.instance.getUserInfo().
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.mvp.login.view.LoginActivity;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.partmine.contract.AppSetActions;
import com.melmetro.uservices.mvp.partmine.view.AboutOurActivity;
import com.melmetro.uservices.mvp.partmine.view.ConnectOurActivity;
import com.melmetro.uservices.mvp.partmine.view.ModifyPasswordActivity;
import com.melmetro.uservices.mvp.partmine.view.SuggestFeedbackActivity;
import com.melmetro.uservices.mvp.partmine.view.callback.AppSetView;
import com.melmetro.uservices.util.AlarmScheduler;
import com.melmetro.uservices.util.ToastUtils;

/**
 * Settings presenter: opens the settings screens and the main tabs, logs out, submits suggestions
 * and changes the password.
 */
public class AppSetPresenter implements AppSetActions {

    /**
     * Read directly by FeedbackResultConsumer, PasswordChangeConsumer and the no-user branch of
     * requestLogout; the no-argument constructor leaves it null.
     */
    AppSetView view;

    public AppSetPresenter(AppSetView view) {
        this.view = view;
    }

    public AppSetPresenter() {

    }


    /**
     * 退出登录
     *
     * @param context
     */
    @Override
    public void logoutToLogin(Context context) {
        // logout runs before the login screen is launched, so the new screen starts after the
        // application-level logout call.
        SoftApplication.instance.logout();
        Intent loginIntent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-activity Context start the screen, and together with CLEAR_TASK the
        // existing task's activities are removed, so Back cannot return to the settings screen.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(loginIntent);
    }

    /**
     * 修改密码
     *
     * @param context
     */
    @Override
    public void openModifyPassword(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 建议反馈
     *
     * @param context
     */
    @Override
    public void openFeedback(Context context) {
        Intent intent = new Intent(context, SuggestFeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * 联系我们
     *
     * @param context
     */
    @Override
    public void openContactUs(Context context) {
        Intent intent = new Intent(context, ConnectOurActivity.class);
        context.startActivity(intent);
    }

    /**
     * 关于我们*/
    @Override
    public void openAboutUs(Context context) {
        Intent intent = new Intent(context, AboutOurActivity.class);
        context.startActivity(intent);
    }

    /**
     *  开关 -- 登录或者注销时间提醒功能*/
    @Override
    public void requestLogout(Context context) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // Without an API service the method returns before any dialog is shown, so nothing is left
        // open.
        if (apiService == null) return;
        // The dialog is shown before the user check; the no-user branch below dismisses it itself.
        SoftApplication.instance.showLoadingDialog(context);
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        // With no user there is no id to send, so only the local steps run: the alarm is
        // cancelled, location stops and the view is told the logout succeeded.
        if (userInfo == null) {
            SoftApplication.instance.dismissLoadingDialog();
            AlarmScheduler.cancelAlarm(context);
            SoftApplication.instance.stopLocation();
            view.showLogoutResult(true);
            return;
        }

        String tecId = userInfo.getId();

        // UserInfoErrorConsumer handles a failed call by dismissing the dialog and toasting; a
        // successful response goes to LogoutConsumer.
        apiService.logout(tecId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LogoutConsumer(this, context), new UserInfoErrorConsumer
                        (this, context));
    }

    /**
     * 反馈意见
     * @param context
     * @param feedBackContent
     */
    @Override
    public void submitSuggestion(Context context, String feedBackContent) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) return;
        // getUserInfo() is dereferenced without a null check, unlike requestLogout.
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        String tecId = userInfo.getId();
        // Empty or null content only shows a toast and sends nothing, before any dialog is shown.
        if (TextUtils.isEmpty(feedBackContent)) {
            ToastUtils.showToast(context, "请填写内容");
            return;
        }
        //寻找loading
        SoftApplication.instance.showLoadingDialog(context);

        // Both FeedbackResultConsumer and FeedbackErrorConsumer dismiss the dialog shown just
        // above.
        apiService.submitTechnicianFeedback(tecId, feedBackContent)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new FeedbackResultConsumer(this, context), new FeedbackErrorConsumer
                        (this, context));
    }

    /**
     * 修改密码
     *
     * @param context
     * @param oldPassword
     * @param newPassword
     * @param confirmPassword
     */
    @Override
    public void modifyPassword(Context context, String oldPassword, String newPassword, String
            confirmPassword) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) return;
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        String tecId = userInfo.getId();
        // Checks run in order and the first failure toasts and returns: any empty field, then any
        // field under 6 characters, then new and confirm differing, then new equal to old. For old
        // "abc123", new "abc1234" and confirm "abc1235", the length check passes and the mismatch
        // check stops it.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils
                .isEmpty(confirmPassword)) {
            ToastUtils.showToast(context, "请填写完整信息");
            return;
        }
        if (oldPassword.length() < 6 || newPassword.length() < 6 || confirmPassword.length() < 6) {
            ToastUtils.showToast(context, "密码不能低于6位字符哦");
            return;
        }
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            ToastUtils.showToast(context, "两次密码不一致");
            return;
        }

        if (TextUtils.equals(newPassword, oldPassword)) {
            ToastUtils.showToast(context, "新密码与旧密码不能相同");
            return;
        }
        //寻找loading
        SoftApplication.instance.showLoadingDialog(context);


        // confirmPassword serves only the local check; the request carries the id, the old
        // password and the new one.
        apiService.updatePassword(tecId, oldPassword, newPassword)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PasswordChangeConsumer(this, context), new PasswordErrorConsumer
                        (this, context));
    }

    /**
     * 跳到目标选项卡*/
    @Override
    public void openMainTab(Context context, int flag) {
        // CLEAR_TOP reuses a MainActivity already in the task and closes activities above it; the
        // flag travels as the extra "quick_menu_flag".
        Intent i = new Intent(context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("quick_menu_flag", flag);
        context.startActivity(i);
    }
}
