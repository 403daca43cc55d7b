package com.yanzhenjie.permission.a;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

public class b_2 implements e_2 {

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
    public void a(Intent intent) {
        a.startActivity(intent);
    }

    @Override
    public void a(Intent intent, int requestCode) {
        a.startActivityForResult(intent, requestCode);
    }
}
