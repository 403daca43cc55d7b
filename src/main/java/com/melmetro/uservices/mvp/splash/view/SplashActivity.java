/*
 * Decides where the app goes after launch. onCreate logs any deep-link URI, registers for EventBus
 * messages and then routes. If a stored first-run flag is not yet set, it sets the flag, resets
 * the work database, logs out and opens login. Otherwise a saved user triggers a phone-state
 * permission request, and no user starts a timer of AppConstants.DELAY_2000_MS. Timer expiry, a
 * granted permission or certain bus events all end in navigateToNextPage. That method opens login
 * or main depending on whether a user is saved, then finishes the splash.
 */
package com.melmetro.uservices.mvp.splash.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.mvp.login.view.LoginActivity;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.PermissionHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity {
  /**
   * Created in the field initializer so the same instance exists for both the request and the
   * later result callback.
   */
  private final PermissionHelper.LocationListener permissionListener = new SplashPermissionListener(this);
  /**
   * Static and package-visible: SplashPermissionListener stores the last denied permissions here
   * and sets it to null after a grant, so the value outlives this activity instance.
   */
  static String[] rejectedPermissions;
  private ImageView splashImage;
  private PermissionHelper permissionHelper;
  private Disposable navigateDisposable;
  private String[] permissions = new String[]{
      Manifest.permission.READ_PHONE_STATE
  };

  @Override
  protected int getContentViewId() {
    return R.layout.activity_splash;
  }

  @Override
  protected void initToolbar(ToolbarHelper toolbarHelper) {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Lets the splash image draw behind the status bar.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    // The bus is registered before routing, so events posted while the permission request or timer
    // is pending still reach eventBusTransMsg.
    handleIntentData();
    initEventBus();
    routeNextPage();

  }

  private void handleIntentData() {
    Intent intent = getIntent();
    Uri uri = intent.getData();
    // Only launches that carry a data URI are logged; nothing else here uses the values.
    if (uri != null) {
      String name = uri.getQueryParameter("name");
      String rscheme = uri.getScheme();
      String rhost = uri.getHost();
      // getPort returns -1 when the URI has no port, so the log then shows -1.
      String rport = "" + uri.getPort();
      String rpath = uri.getPath();
      String rquery = uri.getQuery();

      String msg = "获得的数据name=" + name +
          "/rscheme" + rscheme +
          "/rhosthost" + rhost +
          "/rport" + rport +
          "/rpath" + rpath +
          "/rquery" + rquery;

      KLog.e(msg);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  private void routeNextPage() {
    // getBoolean returns false for a key never written, so a fresh install takes the first branch.
    boolean firstLoad = SPUtils.getInstance().getBoolean("first2.9.5");
    //是第一次登陆是登陆页面
    if (!firstLoad) {
      // The flag is written before navigating, so every later launch skips this reset branch.
      SPUtils.getInstance().put("first2.9.5", true);
      // On this first launch, stored work data and any session are cleared, so the user always
      // lands on login.
      WorkDbHelper.reset();
      SoftApplication.instance.logout();
      Intent intent = new Intent(mContext, LoginActivity.class);
      mContext.startActivity(intent);
      finish();
    } else {
      //判断是否已经登陆
      UserInfo userInfo = SoftApplication.instance.getUserInfo();
      //未登陆进入登陆页面
      if (null != userInfo) {
        // A saved user still needs the phone-state permission; navigation then waits for the
        // listener result instead of the default timer.
        requestPermissions();
      } else {
        initData();
      }
    }
  }

  private void initData() {
    delayNavigate(AppConstants.DELAY_2000_MS);
  }

  /**
   * Package-visible for SplashTimerConsumer. It re-reads the user when the timer fires rather than
   * reusing the one seen in routeNextPage, so a login or logout in between is respected.
   */
  final void navigateToNextPage() {
    UserInfo userInfo = SoftApplication.instance.getUserInfo();
    if (null == userInfo) {
      Intent intent = new Intent(mContext, LoginActivity.class);
      mContext.startActivity(intent);
    } else {
      Intent intent = new Intent(mContext, MainActivity.class);
      mContext.startActivity(intent);
    }
    // Both branches finish, so the splash is never left on the back stack.
    finish();
  }

  /**
   * Timer fires on a background scheduler and the callback is observed on the main thread, where
   * starting activities is allowed. The subscription is kept; a new call replaces the pending
   * timer, and it is disposed when the activity is destroyed.
   */
  final void delayNavigate(int delayTime) {
    if (navigateDisposable != null) {
      navigateDisposable.dispose();
    }
    navigateDisposable = Observable.timer(delayTime, TimeUnit.MILLISECONDS)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new SplashTimerConsumer(this));
  }

  private void initView() {

  }

  /**
   * Each handled key restarts navigation with a shorter delay, and other keys are ignored. For
   * example, with a 2000 ms timer pending, a CODE_589904 event after one second replaces it, and
   * navigation happens 500 ms after the event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
  public void eventBusTransMsg(EventMessage msg) {
    int transKey = msg.getKey();
    LogUtil.log("eventBusTransMsg   transKey:" + transKey);
    switch (transKey) {
      case RequestCodes.CODE_36872:
      case RequestCodes.CODE_589905:
        delayNavigate(300);
        break;
      case RequestCodes.CODE_589904:
        delayNavigate(500);
        break;
    }
  }

  private void initEventBus() {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering and disposing here stops a late event or timer from opening a page after this
    // activity is gone.
    EventBus.getDefault().unregister(this);
    if (navigateDisposable != null) {
      navigateDisposable.dispose();
    }
  }

  private void requestPermissions() {
    permissionHelper = new PermissionHelper();
    permissionHelper.init((Activity) mContext, null);
    // Request code 100. The system result comes back through onRequestPermissionsResult, which
    // hands it to the same helper and listener.
    permissionHelper.requestPermissions(false, permissions, 100, permissionListener);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions, int[] grantResults) {
    LogUtil.log("onRequestPermissionsResult");
    // permissionHelper is only set in requestPermissions, so this relies on a result arriving only
    // after that request.
    permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
  }
}
