package com.yanzhenjie.permission.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yanzhenjie.permission.target.Target;

public class c_2 implements Target {

    private Context a;

    public c_2(Context context) {
        this.a = context;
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
        // Only an Activity can receive a result; other contexts fall back to a plain start and the
        // requestCode is dropped.
        if (a instanceof Activity) {
            ((Activity) a).startActivityForResult(intent, requestCode);
        } else {
            a.startActivity(intent);
        }
    }
}
