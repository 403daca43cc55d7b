package com.yanzhenjie.permission.a;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.yanzhenjie.permission.target.Target;

public class b_2 implements Target {

    private Fragment a;

    public b_2(Fragment fragment) {
        this.a = fragment;
    }

    @Override
    public Context getContext() {
        // getActivity() is null while the fragment is detached, so callers get a null context
        // then.
        return a.getActivity();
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
