/*
 * Presenter contract for the sign page: load the sign types, look up an address from coordinates,
 * query sign records and submit a sign-in, each call taking a Context.
 */
package com.melmetro.uservices.partsign.presenter;

import android.content.Context;

import com.melmetro.uservices.mvp.partsign.model.req.SignListReqModel;
import com.melmetro.uservices.mvp.partsign.model.req.SignReqModel;

public interface SignPresenter {

    void loadSignTypes(Context context);

    void loadAddress(Context context, double latitude, double longitude, String loaderLabel);

    void querySignRecords(Context context, SignListReqModel req);

    void signIn(Context context, SignReqModel req);
}
