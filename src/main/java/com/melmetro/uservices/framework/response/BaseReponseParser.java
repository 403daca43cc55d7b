/*
 * Unwraps a BaseResponseData as an RxJava mapping step. On the success code it returns the data;
 * otherwise it throws ResponseException with the server's code and message, which becomes an error
 * downstream.
 */
package com.melmetro.uservices.framework.response;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Function;

public class BaseReponseParser<T> implements Function<BaseResponseData<T>, T> {
    @Override
    public T apply(BaseResponseData<T> httpResult) throws Exception {
        LogUtil.debug("     BaseReponse<T>      :" + httpResult.getCode());
        if (httpResult.getCode() != AppConstants.RESULT_CODE_SUCCESS) {
            LogUtil.debug("     new ResponseException      :");
            throw new ResponseException(httpResult.getCode(), httpResult.getMessage());
        }
        return httpResult.getData();
    }

}
