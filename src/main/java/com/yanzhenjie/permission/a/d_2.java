package com.yanzhenjie.permission.a;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.yanzhenjie.permission.target.Target;

public class d_2 implements Target {

    private Fragment a;

    public d_2(Fragment fragment) {
        this.a = fragment;
    }

    @Override
    public Context getContext() {
        // Uses the support Fragment's getContext, which is null while the fragment is not attached
        // to a host.
        return a.getContext();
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
