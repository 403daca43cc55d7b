/*
 * Error side of the auto-login request: any failure of the login call, whatever the throwable,
 * logs the user out and posts CODE_36872 so listeners can react.
 */
package com.melmetro.uservices.application;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

class TokenExpiredHandler implements Consumer<Throwable> {
    final SoftApplication outer;

    TokenExpiredHandler(SoftApplication outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Throwable msg) throws Exception {
        // Logout runs first, so the user state is already reset when subscribers handle the event.
        outer.logout();
        LogUtil.debug("自动登陆异常token过期     msg:");
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_36872));
    }
}
