/*
 * Error path of the address lookup: it clears the view's location, then shows the error's message,
 * or a fixed server-error text when no Throwable is given.
 */
package com.melmetro.uservices.partsign.presenter;

import android.content.Context;

import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class AddressErrorConsumer implements Consumer<Throwable> {

    final SignPresenterImpl presenter;
    final Context context;

    AddressErrorConsumer(SignPresenterImpl presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Cleared first, the same way as the failure branch of AddressConsumer, so both failure
        // paths leave the view showing no location.
        presenter.view.showLocation(null,null);
        if (throwable!=null){
            LogUtil.log("throwable:"+throwable.getMessage());
            ToastUtils.showToast(context,throwable.getMessage());
        }
        else{
            ToastUtils.showToast(context,"服务器异常");
        }
    }
}
