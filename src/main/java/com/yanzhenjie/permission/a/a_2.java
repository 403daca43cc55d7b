package com.yanzhenjie.permission.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yanzhenjie.permission.target.Target;

/**
 * Starts intents from the wrapped Activity, so results from the request-code variant arrive in
 * that Activity's onActivityResult.
 */
public class a_2 implements Target {

    private Activity a;

    public a_2(Activity activity) {
        this.a = activity;
    }

    @Override
    public Context getContext() {
        return a;
    }

    @Override
    public void startActivity(Intent intent) {
        a.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        a.startActivityForResult(intent, requestCode);
    }
}
