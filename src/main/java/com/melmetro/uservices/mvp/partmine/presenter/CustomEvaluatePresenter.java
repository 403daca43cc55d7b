/*
 * Loads one page of comments for the signed-in user and routes the result to an EvaluateListView.
 * loadComments shows the shared loading dialog and calls getComments on the IO scheduler, then
 * observes on the main thread so the consumers can touch the view. CustomEvaluateErrorHandler is
 * the error path and closes the dialog.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.partmine.contract.CommentLoader;
import com.melmetro.uservices.mvp.partmine.view.callback.EvaluateListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CustomEvaluatePresenter implements CommentLoader {

    /**
     * Null after the no-argument constructor. CustomEvaluateErrorHandler dereferences it, so
     * loadComments needs the view constructor.
     */
    EvaluateListView view;

    public CustomEvaluatePresenter(){

    }

    public CustomEvaluatePresenter(EvaluateListView iCustomEvaluateView) {
        this.view = iCustomEvaluateView;
    }

    @Override
    public void loadComments(Context context, int page, boolean isRefresh) {

        ApiService rs = RestApiRxJavaMagager.getApiService();
        // Returning before showLoadingDialog means no dialog is left open when the service is
        // unavailable.
        if (rs == null) return;
        SoftApplication.instance.showLoadingDialog(context);
        UserInfo info = SoftApplication.instance.getUserInfo();
        String tecId = info.getId();
        rs.getComments(tecId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomEvaluateConsumer(this, isRefresh,context), new CustomEvaluateErrorHandler(this, isRefresh));
    }

}
